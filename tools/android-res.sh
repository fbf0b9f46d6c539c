#!/usr/bin/env bash
# Turns the AARs copied by maven-dependency-plugin into something javac and Robolectric can use:
#   * classes.jar (and libs/*.jar) of every AAR  -> unpacked into CLASSES_DIR (target/classes)
#   * res/ of the app + every AAR                 -> aapt -> R.java for the app and each library
#                                                    package, plus a binary resource apk for Robolectric
# Usage: android-res.sh AAR_FILES_DIR WORK_DIR CLASSES_DIR R_JAVA_DIR RESOURCE_APK
# Needs Debian's `aapt`, `android-framework-res` and `unzip`.
set -euo pipefail
AAR_FILES=$1 WORK=$2 CLASSES=$3 GEN=$4 APK=$5
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "missing $tool: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$WORK" "$GEN"
mkdir -p "$WORK" "$GEN" "$CLASSES"
res_args=()
pkgs=()
for aar in "$AAR_FILES"/*.aar; do
  d="$WORK/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES"; fi
  done
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  # Every library that has resources gets its own R class (package taken from its manifest).
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$APK"
