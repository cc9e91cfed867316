/*
 * Shows a list of doctors. initData asks the server for all doctors, using the saved user id.
 * onResult turns a successful reply into ExpertProfile objects in the list that the adapter
 * displays. The list, adapter and recycler view are wired once in initData; after that only
 * onResult changes the list, and it refreshes the view by notifying the adapter.
 */
package com.fenrania.chongwu.home;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.garvalio.baseframe.network.log.FileLogger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.DoctorAdapter;
import com.fenrania.chongwu.base.BaseFragment;
import com.fenrania.chongwu.model.ExpertProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 医生页面
 */

public class DoctorFragment extends BaseFragment {
    private PullToRefreshRecyclerView recyclerView;
    private DoctorAdapter adapter;
    /**
     * Created in the constructor and handed to DoctorAdapter, so the adapter reads this same list.
     * onResult changes it in place rather than replacing it.
     */
    private List<ExpertProfile> doctors;
    /**
     * Request code that onResult switches on to recognise the doctor-list reply.
     */
    private final int requestDoctorsCode = 114;

    public DoctorFragment() {
        doctors = new ArrayList<>();
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.fragment_yisheng, null);
        recyclerView = (PullToRefreshRecyclerView) inflate.findViewById(R.id.rv_yisheng);
        return inflate;
    }

    @Override
    protected void initData() {
        title.setTitleColor(R.color.white);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("uid", SecurePrefsUtil.loadSecureValue(getActivity(),"userId"));
        sendRequest(requestDoctorsCode, "https://server.petapp.example/api.php/doctor/get_doctor_all",dataMap);
        title.setTitle("在线医生");
        // The adapter is built after the request is sent. onResult calls notifyDataSetChanged on
        // it, so it must exist by the time the reply is delivered.
        adapter = new DoctorAdapter(getActivity(),doctors);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResult(int what, int result_code, String json) {
        super.onResult(what, result_code, json);
        switch (what) {
            case requestDoctorsCode:
                FileLogger.debug("pqc","0000"+json);
                // Only a result code of 900 updates the list; any other reply leaves the shown
                // doctors unchanged.
                if (result_code == 900){
                    JSONArray jsonArray = JsonUtil.parseArray(json);
                    // Clearing before refilling makes each reply replace the list, so a repeated
                    // request never shows the same doctors twice.
                    doctors.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExpertProfile expertProfile = new ExpertProfile(JsonUtil.getObject(jsonArray, i));
                        doctors.add(expertProfile);
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }
}
