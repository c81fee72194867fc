/*
 * Home screen that shows a header of rotating banner images above a list of hot items. getStart
 * runs on first creation only: it adds the banner header, sets the adapter, requests banner images
 * once and registers the fragment with MainActivity. The hot list is loaded on every resume and
 * every login change. A list cached in the host activity under CASH_HOT_ITEM is reused without a
 * request. Otherwise the list is fetched, cached and copied into the adapter's own item list.
 */
package com.tv66.tv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.ac.MainActivity;
import com.tv66.tv.adapter.FindChoicenessAdapter;
import com.tv66.tv.ctview.banner.CBViewHolderCreator;
import com.tv66.tv.ctview.banner.ConvenientBanner;
import com.tv66.tv.ctview.banner.NetworkImageHolderView;
import com.tv66.tv.pojo.FindChoicenessBean;
import com.tv66.tv.pojo.index.BannerBean;
import com.tv66.tv.pojo.index.BannerListItemBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class FindChoicenessFragment extends BaseFragment {

    /**
     * The key under which the host activity keeps the hot list, so later resumes and other
     * fragments of the same activity can reuse it.
     */
    public static final String CASH_HOT_ITEM = "CASH_HOT_ITEM";

    @InjectView(R.id.list_view)
    protected ListView list_view;

    private View viewBanner;
    private List<String> networkImages;//轮播图
    private FindChoicenessAdapter adapter;
    protected ConvenientBanner convenientBanner;
    private RequestHandle requestHandle;
    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fr_find_choiceness, container, false);
    }

    @Override
    protected void getStart() {

        //添加轮播图
        viewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner_topic, null);
        convenientBanner = (ConvenientBanner) viewBanner.findViewById(R.id.convenientBanner);

        // The header is added before setAdapter because older ListView versions reject headers
        // added after an adapter is set.
        list_view.addHeaderView(viewBanner);

        //adapter
        adapter = new FindChoicenessAdapter(baseActivity);
        list_view.setAdapter(adapter);

        requestBanner();

        // Registering here lets MainActivity call loginStatusChange on this fragment.
        if (baseActivity instanceof MainActivity) {
            ((MainActivity) baseActivity).setFindChoicenessFragment(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //登录状态改变
    public void loginStatusChange() {
        // A cached list is reused as it is; only a missing cache entry leads to a network request.
        requestHot();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestHot();
    }

    //轮播图
    private void requestBanner() {
        // The image list is replaced before each request, so the banner shows only the images from
        // this response.
        networkImages = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("appbanner", "appbanner");
        HttpUtil.newIntance().post(baseActivity, "http://www.video-app.example/Api/Ads", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object headerObject, String Jcontent) {
                BannerBean bean = Json.StringToObj(Jcontent, BannerBean.class);
                // If data is missing at any level, the banner gets no pages and never starts
                // turning.
                if (bean == null || bean.getData() == null || bean.getData().getLists() == null)
                    return;

                for (int i = 0; i < bean.getData().getLists().size(); i++) {
                    // Each list item is cast to BannerListItemBean, and only its image string is
                    // kept.
                    networkImages.add(((BannerListItemBean) bean.getData().getLists().get(i)).getImage());
                }

                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                // The banner auto-advances every 5000 ms.
                convenientBanner.startTurning(5000);
            }
            @Override
            public void ReqNo(Object headerObject, SPException e) {}
        });
    }

    //热播
    private void requestHot() {
        //key Cate/hot
        if (requestHandle != null && !requestHandle.isFinished())
            requestHandle.cancel(true);

        // An unfinished earlier request is cancelled just above, so its late response cannot
        // overwrite this one. A null here means nothing is cached yet.
        List<FindChoicenessBean> findChoicenessBeans = (List<FindChoicenessBean>) baseActivity.getData(CASH_HOT_ITEM);

        if (findChoicenessBeans == null) {
            //请求数据
            Map<String, Object> params = new HashMap<>();
            // The token is sent only when logged in; otherwise the parameter map is empty.
            if (baseActivity.isLogin()) {
                params.put("appToken", baseActivity.getUser_2().getAppToken());
            }
            requestHandle = HttpUtil.newIntance().post(baseActivity, "https://www.video-app.example/Api/Cate/hot", params, new ImJsonReqHandler(params) {
                @Override
                public void ReqYes(Object headerObject, String Jcontent) {
                    baseActivity.hiddenProgressBar();

                    List<FindChoicenessBean> list = Json.StringToList(Jcontent, FindChoicenessBean.class);

                    // A null parse result becomes an empty list. That empty list is cached, so
                    // later calls skip the network until the entry is removed.
                    if (list == null)
                        list = new ArrayList<>(0);

                    // Removing the entry and then putting it again replaces whatever was cached
                    // before.
                    baseActivity.removeData(CASH_HOT_ITEM);
                    baseActivity.putData(CASH_HOT_ITEM, list);

                    //填充adapter
                    adapter.getItems().clear();
                    // The adapter's own list is cleared and refilled in place, then the view is
                    // told to redraw.
                    adapter.getItems().addAll(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void ReqNo(Object headerObject, SPException e) {
                    baseActivity.hiddenProgressBar();
                }
            });
            // The progress bar is shown after the post starts, and both the success and the
            // failure callbacks hide it again.
            baseActivity.showProgressBar("获取中...", null, 0);
        } else {
            // On a cache hit there is no request and no progress bar.
            adapter.getItems().clear();
            adapter.getItems().addAll(findChoicenessBeans);
            adapter.notifyDataSetChanged();
        }
    }

}
