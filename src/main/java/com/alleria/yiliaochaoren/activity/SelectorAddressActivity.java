/*
 * Lets the user pick a province, then a city, then a district or county, and hands the picked
 * names and ids back to the caller. One list and one adapter serve every level. The presenter
 * fetches each level, and the matching callback tags the response with a selector label ("省份",
 * "城市" or "区/县"), stores it in proVinsBean and rebinds the list. Item clicks and the back button
 * both branch on that label, so it is the one piece of state that says which level is on screen.
 */
package com.alleria.yiliaochaoren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.ProVincesAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.ProVinsBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.view.GetProVins;

public class SelectorAddressActivity extends BaseActivity<GetProVins,Presenter<GetProVins>> implements GetProVins {

    private ImageView back;
    private TextView title;
    private ListView listView;
    /**
     * Response for the level now on screen. Its selector label decides what a click or back press
     * does, and it stays null until the first successful load.
     */
    private ProVinsBean proVinsBean;
    /**
     * Names picked so far. Each level overwrites only its own entry, so picking again after going
     * back replaces the earlier choice.
     */
    private String province= "";
    private String city = "";
    private String arer = "";

    /**
     * Ids of the picked entries. province_id is kept so that a back press from the district level
     * can reload that province's cities.
     */
    private int province_id;
    private int city_id;
    private int area_id;

    @Override
    public Presenter<GetProVins> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        listView = findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        if (presenter!=null)
        {
            presenter.getProvinnce();
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until a response has loaded there is no list to act on, so clicks are ignored.
                if (proVinsBean!=null&&presenter!=null)
                {
                    if (proVinsBean.getSelector().equals("省份"))
                    {
                        province = proVinsBean.getData().get(position).getArea_name();
                        province_id = proVinsBean.getData().get(position).getId();
                        // The id is sent as a string, so province id 11 becomes "11". The city
                        // list arrives later in getCityArea.
                        presenter.getCityArea(""+province_id);
                    }else if(proVinsBean.getSelector().equals("城市"))
                    {
                        city = proVinsBean.getData().get(position).getArea_name();
                        city_id = proVinsBean.getData().get(position).getId();
                        presenter.getArea(""+city_id);
                    }else if(proVinsBean.getSelector().equals("区/县"))
                    {
                        arer = proVinsBean.getData().get(position).getArea_name();
                        area_id = proVinsBean.getData().get(position).getId();
                        // At the last level the three names and three ids go back in the result
                        // intent under the keys below, and the activity closes with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("province",province);
                        intent.putExtra("city",city);
                        intent.putExtra("arer",arer);

                        intent.putExtra("province_id",province_id);
                        intent.putExtra("city_id",city_id);
                        intent.putExtra("area_id",area_id);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void otherViewClick(View view) {
        switch (view.getId())
        {
            case R.id.back:
                // Back moves up one level by requesting the parent list again, not by keeping a
                // history. At the province level it closes without a result, and before any data
                // has loaded it does nothing.
                if (proVinsBean!=null) {
                    if (proVinsBean.getSelector().equals("省份")) {
                        finish();
                    } else if (proVinsBean.getSelector().equals("城市")) {
                        if (presenter != null) {
                            presenter.getProvinnce();
                        }
                    } else if (proVinsBean.getSelector().equals("区/县")) {
                        if (presenter != null) {
                            presenter.getCityArea("" + province_id);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_selector_address;
    }

    //返回的省份信息
    @Override
    public void getProvins(ProVinsBean provins) {
        // Only a code of 0 with non-null data replaces the current list. Any other code shows the
        // server message and leaves the current level and list unchanged, and a null response is
        // ignored.
        if (provins!=null)
        {
            if (provins.getCode() == 0&&provins.getData()!=null)
            {
                provins.setSelector("省份");
                proVinsBean = provins;
                // The title is "选择" plus the label, so it always names the level on screen.
                title.setText("选择"+proVinsBean.getSelector());
                ProVincesAdapter adapter = new ProVincesAdapter(proVinsBean.getData(),this);
                listView.setAdapter(adapter);
            }else
                {
                    Toast.makeText(this,provins.getMessage(),Toast.LENGTH_SHORT).show();
                }
        }
    }

    //根据省的返回该省下的城市数据
    @Override
    public void getCityArea(ProVinsBean proVinsBean) {
        // Handled the same way as the province response, but the list is labelled as the city
        // level, so the next click requests districts.
        if (proVinsBean!=null)
        {
            if (proVinsBean.getCode() == 0&&proVinsBean.getData()!=null)
            {
                proVinsBean.setSelector("城市");
                this.proVinsBean = proVinsBean;
                title.setText("选择"+this.proVinsBean.getSelector());
                ProVincesAdapter adapter = new ProVincesAdapter(this.proVinsBean.getData(),this);
                listView.setAdapter(adapter);
            }else
            {
                Toast.makeText(this,proVinsBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    //根据城市返回该城市的区/县信息
    @Override
    public void getArea(ProVinsBean proVinsBean) {
        // The district label makes the next click return the result instead of fetching another
        // level.
        if (proVinsBean!=null)
        {
            if (proVinsBean.getCode() == 0&&proVinsBean.getData()!=null)
            {
                proVinsBean.setSelector("区/县");
                this.proVinsBean = proVinsBean;
                title.setText("选择"+this.proVinsBean.getSelector());
                ProVincesAdapter adapter = new ProVincesAdapter(this.proVinsBean.getData(),this);
                listView.setAdapter(adapter);
            }else
            {
                Toast.makeText(this,proVinsBean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
