/*
 * Shows the matches of one event, day by day. The event arrives as JSON. A first request fetches
 * up to ten match dates into a slide-out menu list, and a second request fetches the matches for
 * the chosen date into the main list. onCreate starts the chain with requestTimeDatas; its success
 * calls initDateListView, which in turn requests the first date's matches. Later requests come
 * from tapping a date, from the before and after buttons, or from a date returned by
 * SelectDateActivity. Each kind of request keeps its own RequestHandle, so a newer request cancels
 * an unfinished older one of the same kind.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.MatchDateAdapter;
import com.tv66.tv.adapter.MatchDeatilListAdapter;
import com.tv66.tv.ctview.OverridRightMenu;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.MatchBean;
import com.tv66.tv.pojo.MatchDateBean;
import com.tv66.tv.pojo.MatchDetailBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MatchDetailListActivity extends BaseActivity {

    /**
     * Extra key used both for the intent that opens this screen and for the saved-instance bundle;
     * it is also passed on to SelectDateActivity.
     */
    public static final String TagMacthBean = "TagMacthBean";
    /**
     * Request code for SelectDateActivity; onActivityResult reacts only when this code and
     * SelectDateActivity.ResultCode both match.
     */
    public static final int RequstCode = 1211;
    /**
     * Page size sent as "pager" when asking for dates. A response of exactly this many dates gets
     * an extra more-date entry, and beforeButton caps its index with this value.
     */
    public static final int MATCH_DATE_NUM = 10;

    @InjectView(R.id.current_time_text)
    protected TextView        current_time_text;
    @InjectView(R.id.match_time_button) protected ImageView         match_time_button;
    @InjectView(R.id.match_list) protected ListView          match_list;
    @OnClick(R.id.match_time_button)
    public void openMenu(){
        overrid_right_menu.setMenuOpened(true, true);
    }
    @InjectView(R.id.close_right_button) protected View              close_right_button;

    @OnClick(R.id.close_right_button)
    public void closeMenu(){
        overrid_right_menu.setMenuOpened(false, true);
    }
    @InjectView(R.id.time_list) protected ListView          time_list;
    @InjectView(R.id.match_return_button) protected ImageView         match_return_button;
    @OnClick(R.id.match_return_button)
    public void returnButton(){onBackPressed();}
    @InjectView(R.id.match_title_text) protected TextView            match_title_text;
    @OnClick(R.id.current_time_text)
    public void currentTimetext(){ overrid_right_menu.setMenuOpened(true, true); }
    /**
     * Moves to the entry at currentIndex + 1. maxIndex is the entry count capped at
     * MATCH_DATE_NUM, which keeps the step off the appended more-date entry. With 11 entries (10
     * dates plus that entry), maxIndex is 10 and index 9 is the last one reachable; with 4 dates,
     * maxIndex is 4 and index 3 is the last.
     */
    @OnClick(R.id.before_date_button)
    public void beforeButton(){
        int index    = matchDateAdapter.getCurrentIndex();
        int maxIndex = MATCH_DATE_NUM;
        if(matchDateAdapter.getCount() < MATCH_DATE_NUM){
            maxIndex = matchDateAdapter.getCount();
        }
        if(index >= (maxIndex - 1)){
            showToast("没有更早的比赛");
        }else{
            requestMatchDatas(matchDateAdapter.getItem(index + 1).getDate());
        }
    }
    /**
     * Moves to the entry at currentIndex - 1; at index 0 or below it only shows a toast.
     */
    @OnClick(R.id.after_date_button)
    public void afterButton(){
        int index = matchDateAdapter.getCurrentIndex();
        if(index <= 0){
            showToast("没有更晚的比赛");
        }else{
            requestMatchDatas(matchDateAdapter.getItem(index - 1).getDate());
        }
    }
    @InjectView(R.id.overrid_right_menu) protected OverridRightMenu overrid_right_menu;
    private   MatchBean               matchBean;
    private   RequestHandle           requestHandle;
    private   RequestHandle           timeRequestHandle;
    private   MatchDateAdapter        matchDateAdapter;
    private MatchDeatilListAdapter matchDeatilListAdapter;
    /**
     * The raw JSON the event was passed in as. It is kept alongside matchBean so the same text can
     * be saved to and restored from the instance bundle unchanged.
     */
    private String matchBean_json;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(TagMacthBean, matchBean_json);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_match_detail_list);
        getActionBarSp().getTitleLayout().setVisibility(View.GONE);
        // After a restore the saved bundle is the source, otherwise the launching intent. Either
        // way, a blank or unparseable value finishes the activity before any adapter is set up.
        if(savedInstanceState != null){
            matchBean_json = savedInstanceState.getString(TagMacthBean);
        }else{
            matchBean_json = getIntent().getStringExtra(TagMacthBean);
        }
        if(StringUtils.isBlank(matchBean_json)){
            finish();
        }else{
            matchBean      = Json.StringToObj(matchBean_json, MatchBean.class);
            if(matchBean == null){
                finish();
            }else{
                match_title_text.setText(matchBean.getTitle());
                matchDateAdapter = new MatchDateAdapter(this);
                time_list.setAdapter(matchDateAdapter);
                time_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MatchDateBean item = (MatchDateBean) matchDateAdapter.getItem(position);
                        // The more-date entry, appended when a full page of dates came back, opens
                        // SelectDateActivity to pick a date outside the list instead of requesting
                        // one directly.
                        if(item.isMoreDate()){
                            Intent intent = new Intent(MatchDetailListActivity.this, SelectDateActivity.class);
                            intent.putExtra(TagMacthBean, Json.ObjToString(matchBean));
                            startActivityForResult(intent, RequstCode);
                        }else{
                            requestMatchDatas(item.getDate());
                        }
                    }
                });
                matchDeatilListAdapter = new MatchDeatilListAdapter(this);
                match_list.setAdapter(matchDeatilListAdapter);
                // The detail adapter handles its own row clicks.
                match_list.setOnItemClickListener(matchDeatilListAdapter);
                // Starts the load chain; the match list stays empty until the date request
                // succeeds.
                requestTimeDatas();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen date comes back in the "TAG_RESULT" extra. A blank value is ignored, and the
        // current date stays selected.
        if(requestCode == RequstCode && resultCode == SelectDateActivity.ResultCode){
            String reuslt = data.getStringExtra("TAG_RESULT");
            if(!StringUtils.isBlank(reuslt)){
                requestMatchDatas(reuslt);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open slide-out menu and leaves the screen only when the menu is
        // already closed; returnButton goes through this same path.
        if(overrid_right_menu.isMenuOpened()){
            overrid_right_menu.setMenuOpened(false,true);
        }else{
            super.onBackPressed();
        }
    }



    /**
     * Replaces the date list's contents. If any dates came in, it loads the matches of the first
     * one, which becomes the current date once that request succeeds.
     */
    private void initDateListView(List<MatchDateBean> matchDateBeans){
        matchDateAdapter.getItems().clear();
        matchDateAdapter.getItems().addAll(matchDateBeans);
        matchDateAdapter.notifyDataSetChanged();
        if(matchDateBeans != null && matchDateBeans.size() > 0){
            requestMatchDatas(matchDateBeans.get(0).getDate());
        }else{
            showToast("该赛事暂时还没有比赛视频");
        }
    }


    private void requestTimeDatas(){
        // Cancels an unfinished earlier date request so that its late response cannot replace the
        // list built by this one.
        if(timeRequestHandle != null && !timeRequestHandle.isFinished()){
            timeRequestHandle.cancel(true);
        }
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("id",matchBean.getId());
        params.put("pager", MATCH_DATE_NUM);
        timeRequestHandle = HttpUtil.newIntance().post(this, "http://www.sample-host.example/Api/Match/dateList", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                hiddenProgressBar();
                // A response that fails to parse ends with only the progress bar hidden; a non-200
                // code shows the server's info text.
                ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                if(resp != null){
                    if(resp.getCode() == 200){
                        List<MatchDateBean> matchDateBeans = Json.StringToList(resp.getData(), MatchDateBean.class);
                        if(matchDateBeans == null || matchDateBeans.isEmpty()){
                            showToast("暂时没有比赛进程");
                        }else{
                            // a full page may mean older dates exist: append an entry that opens the date picker
                            if(matchDateBeans.size() == MATCH_DATE_NUM){
                                MatchDateBean matchDateBean = new MatchDateBean();
                                matchDateBean.setMoreDate(true);
                                matchDateBeans.add(matchDateBean);
                            }
                            initDateListView(matchDateBeans);
                        }
                    }else{
                        showToast(resp.getInfo());
                    }
                }
            }
            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                showToast(slException.getMessage());
                hiddenProgressBar();
            }
        });
        // ReqYes and ReqNo both hide this progress bar, so every finished request clears it.
        showProgressBar("加载中...",timeRequestHandle,0);
    }

    /**
     * Loads the matches for one date string, sent as the "date" parameter. On success it makes
     * that date the current one in the header text and in the date adapter.
     */
    private void requestMatchDatas(final String time){
        if(requestHandle != null && !requestHandle.isFinished()){
            requestHandle.cancel(true);
        }
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("id",matchBean.getId());
        params.put("date", time);
        requestHandle = HttpUtil.newIntance().post(this, "http://www.sample-host.example/Api/Match/listsNew", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                hiddenProgressBar();
                ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                if(resp != null){
                    if(resp.getCode() == 200){

                        // The header text, the adapter's current index and the menu closing change
                        // only on a 200 response. A failed request therefore leaves the previous
                        // date selected, and the step buttons keep moving from it.
                        current_time_text.setText(time);
                        matchDateAdapter.setCurrentIndex(time);
                        overrid_right_menu.setMenuOpened(false, true);

                        List<MatchDetailBean> matchDetailBeans = Json.StringToList(resp.getData(),MatchDetailBean.class);
                        // An empty day still clears the old rows, so matches of the previous date
                        // are never left showing under the new date.
                        if(matchDetailBeans == null || matchDetailBeans.isEmpty()){
                            matchDeatilListAdapter.getItems().clear();
                            matchDeatilListAdapter.notifyDataSetChanged();
                            showToast("该比赛日暂时没有数据");
                        }else{
                            matchDeatilListAdapter.getItems().clear();
                            matchDeatilListAdapter.getItems().addAll(matchDetailBeans);
                            matchDeatilListAdapter.notifyDataSetChanged();
                        }
                    }else{
                        showToast(resp.getInfo());
                    }
                }
            }
            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                showToast(slException.getMessage());
                hiddenProgressBar();
            }
        });
        showProgressBar("加载中...",requestHandle,0);
    }
}
