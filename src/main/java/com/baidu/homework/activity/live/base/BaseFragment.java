/*
 * Base fragment that keeps the Volley requests registered through addRequest, cancels any not yet
 * cancelled when the fragment is destroyed, and reports pause and resume to CommonStatistics.
 */
package com.baidu.homework.activity.live.base;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.baidu.homework.common.statistics.CommonStatistics;

import java.util.LinkedList;
import java.util.List;

public class BaseFragment extends Fragment {

    public List<Request> requests;

    /**
     * Creates the list lazily on first use, with a double check under a class-wide lock, so
     * fragments that never add a request allocate nothing.
     */
    public void addRequest(Request request) {
        if(requests == null){
            synchronized (BaseFragment.class){
                if(requests == null){
                    requests = new LinkedList<Request>();
                }
            }
        }
        requests.add(request);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(requests != null && requests.size() > 0){
            for (Request request : requests) {
                if(!request.isCanceled()){
                    request.cancel();
                }
            }
            // Emptying the list means a later onDestroy finds nothing to cancel again.
            requests.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonStatistics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonStatistics.onResume(this);
    }
}
