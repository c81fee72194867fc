/*
 * Shows one match's schedule picture and text. onCreate reads the MatchBean from the arguments,
 * and getStart sends its id in a single request with no refresh or retry. When the picture URL in
 * the reply is not blank, the image view is made visible and the picture is loaded into it; the
 * schedule text is set as returned.
 */
package com.tv66.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.MatchBean;
import com.tv66.tv.pojo.MatchScheduleBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 赛事的赛程（图片和说明），NewMatchListActivity 的第二页
 */
public class NewMatchScheduleFragment extends BaseFragment {

    /**
     * Set in onCreate from the arguments and read in getStart as the request id.
     */
    private MatchBean matchBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            matchBean = Json.StringToObj(arguments.getString("TAG_MATCH_BEAN_STR"), MatchBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_match_schedule, container, false);
    }

    @Override
    protected void getStart() {
        // Declared final so the anonymous callback below can fill them when the reply arrives.
        final ImageView schedule_image = (ImageView) rootView.findViewById(R.id.schedule_image);
        final TextView schedule_text = (TextView) rootView.findViewById(R.id.schedule_text);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", matchBean.getId());
        HttpUtil.newIntance().post(baseActivity, "https://www.videoapp.example/Api/Match/schedule", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                        if (resp == null || resp.getCode() != 200) {
                            showToast(resp == null ? "获取失败，请尝试刷新" : resp.getInfo());
                            return;
                        }
                        MatchScheduleBean bean = Json.StringToObj(resp.getData(), MatchScheduleBean.class);
                        // A null data object leaves the views as they were inflated.
                        if (bean == null) {
                            return;
                        }
                        // This is the only place the image view is made visible, so without a
                        // picture it keeps the visibility set in the layout.
                        if (StringUtils.isNotBlank(bean.getPic())) {
                            schedule_image.setVisibility(View.VISIBLE);
                            ImageDisplayTools.displayImage(bean.getPic(), schedule_image);
                        }
                        schedule_text.setText(bean.getSchedule());
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException spException) {
                        showToast(spException.getMessage());
                    }
                });
    }
}
