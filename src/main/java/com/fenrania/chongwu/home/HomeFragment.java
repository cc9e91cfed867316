/*
 * Shows the home screen: a radio group of three type buttons above a container that holds three
 * video list fragments. initData sends the category request with code 116 and then builds the
 * fragment list, which goes to FragmentTabController together with the container fl_home_main and
 * the radio group. When the category response comes back through onResult, the category names
 * become the button labels. The views found in inflateView must exist before that response is
 * handled, because onResult writes to them.
 */
package com.fenrania.chongwu.home;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvalio.baseframe.widget.FragmentTabController;
import com.garvalio.baseframe.util.JsonUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.base.BaseFragment;
import com.fenrania.chongwu.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * Group that holds the three type buttons; initData also passes it to FragmentTabController.
     */
    private RadioGroup typeGroup;
    private RadioButton typeButton1;
    private RadioButton typeButton2;
    private RadioButton typeButton3;
    private FragmentTabController pagerAdapter;

    /**
     * A final field set to a constant is a compile-time constant, which lets onResult use it as a
     * case label.
     */
    private final  int requestTypeCode = 116;
    /**
     * The three child fragments, in the order they are given to FragmentTabController.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Categories from the latest successful type response; the list is cleared before each parse.
     */
    private List<Category> types = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IntentFilter().addAction("com.fenrania.main");
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // The group and buttons are kept in fields because onResult sets the button labels later.
        typeGroup = view.findViewById(R.id.rg_type);
        typeButton1 = view.findViewById(R.id.rb_type1);
        typeButton2 = view.findViewById(R.id.rb_type2);
        typeButton3 = view.findViewById(R.id.rb_type3);
        return view;
    }

    @Override
    protected void initData() {
        // The category request is sent first. Its answer only relabels the buttons, so building
        // the fragments below does not wait for it.
        requestVideoTypes();
        VideoListFragment fragment1 = new VideoListFragment();
        VideoListFragment2 fragment2 = new VideoListFragment2();
        OtherVideoListFragment fragment3 = new OtherVideoListFragment();
        // Clearing first means a second run of initData still leaves exactly three fragments, not
        // six.
        fragments.clear();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        pagerAdapter = new FragmentTabController(HomeFragment.this, fragments, R.id.fl_home_main, typeGroup);
    }

    // 获取视频类型
    private void requestVideoTypes() {
        // The type call takes no parameters, but an empty map is still passed to sendRequest.
        Map<String, String> params = new HashMap<>();
        sendRequest(requestTypeCode, "https://api.petapp.example/api.php/video/type", params);
    }


    @Override
    public void onResult(int requestCode, int resultCode, String result) {
        // The base handler runs for every result. Only the category code is handled after it.
        super.onResult(requestCode, resultCode, result);
        switch (requestCode) {
            // 视频类型
            case requestTypeCode:
                // Only resultCode 900 is handled. Any other code leaves types and the button
                // labels as they were.
                if (resultCode == 900) {
                    types.clear();
                    JSONArray array = JsonUtil.parseArray(result);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                // Each element is read as a string and then parsed again as an
                                // object. An element that throws JSONException is skipped, so the
                                // categories after it move up one index.
                                JSONObject object = JsonUtil.parseObject(array.getString(i));
                                Category category = new Category();
                                category.id = JsonUtil.getString(object, "id");
                                category.type = JsonUtil.getString(object, "type");
                                types.add(category);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Labels depend on the count. With one or two categories each button gets the
                    // matching name. For example, two categories label buttons 1 and 2, and button
                    // 3 keeps its layout text.
                    if (types.size() > 0 && types.size() < 3) {
                        for (int i = 0; i < types.size(); i++) {
                            switch (i) {
                                case 0:
                                    typeButton1.setText(types.get(i).type);
                                    break;
                                case 1:
                                    typeButton2.setText(types.get(i).type);
                                    break;
                                case 2:
                                    typeButton3.setText(types.get(i).type);
                                    break;
                            }
                        }
                    } else {
                        // Reached for zero categories or for three or more. With zero the loop
                        // does nothing. With five, buttons 1 and 2 show categories 0 and 1, button
                        // 3 gets a fixed label, and categories 2 to 4 are not shown.
                        for (int i = 0; i < types.size(); i++) {
                            switch (i) {
                                case 0:
                                    typeButton1.setText(types.get(i).type);
                                    break;
                                case 1:
                                    typeButton2.setText(types.get(i).type);
                                    break;
                                case 2:
                                    typeButton3.setText("其他");
                                    break;
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void initListener() {

    }
}
