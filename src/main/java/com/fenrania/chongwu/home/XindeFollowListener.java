/*
 * Turns follow and unfollow taps from XindeAdapter into the matching request for the tapped post's
 * author, sent with the user id from secure storage. The tapped position is stored in the fragment
 * first, because XindeFragment.onResult uses it to find whose posts to update.
 */
package com.fenrania.chongwu.home;

import android.view.View;

import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.adapter.XindeAdapter;

import java.util.HashMap;
import java.util.Map;

class XindeFollowListener implements XindeAdapter.FeedFollowListener {
    final XindeFragment fragment;

    XindeFollowListener(XindeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollow(View view, int position) {
        Map<String,String> dataMap;//未关注
        // Only one position is kept, so if a second tap comes before the first reply, that reply
        // is applied to the later position.
        fragment.selectedPosition = position;
        dataMap = new HashMap<>();
        dataMap.put("uid",SecurePrefsUtil.loadSecureValue(fragment.getActivity(),"userId"));
        dataMap.put("targe_id",fragment.items.get(position).uid);
        fragment.sendRequest(fragment.requestFollowCode, "https://server.petapp.example/api.php/attention/sure",dataMap);
    }

    @Override
    public void onUnfollow(View view, int position) {
        fragment.selectedPosition = position;
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("uid",SecurePrefsUtil.loadSecureValue(fragment.getActivity(),"userId"));
        dataMap.put("targe_id",fragment.items.get(position).uid);
        fragment.sendRequest(fragment.requestUnfollowCode, "https://server.petapp.example/api.php/attention/cancel",dataMap);
    }
}
