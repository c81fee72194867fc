/*
 * Runs a search from three sources of terms. The first is the user's saved history, filtered as
 * they type; the other two are a hot-name list and a set of tag buttons, both fetched from the
 * server in onCreate. Each path starts VedioOrUserSearchActivity with TAG_TITLE set to the chosen
 * text and TAG_TYPE set to 1, or 2 for a tag button. Typed and history terms are stored through
 * the app's search DAO with the current time. The history is loaded once in initListview, so saves
 * made on this screen do not change its filter until it is reopened.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.adapter.SearchListAdapter;
import com.tv66.tv.ctview.FlowLayout;
import com.tv66.tv.entity.SearchEntity;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.UserSearchBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SearchActivity extends BaseActivity implements SearchListAdapter.SelectTextListener, AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener {


    @InjectView(R.id.search_edit_view)
    protected EditText search_edit_view;

    @InjectView(R.id.confim_button)
    protected TextView confim_button;

    @InjectView(R.id.close_image)
    protected ImageView close_image;

    @InjectView(R.id.search_list)
    protected ListView search_list;

    @InjectView(R.id.flowLayout)
    protected FlowLayout flowLayout;

    @InjectView(R.id.searched_list)
    protected ListView searched_list;

    /**
     * Holds the names shown in searched_list, position for position. It stays null until the
     * hot-name request succeeds.
     */
    String[] hot_names;

    private SearchListAdapter adapter;
    /**
     * allSearchEntities is the full history, newest first. adapterEntities is the filtered subset
     * the adapter shows; it is cleared and refilled in place, so the adapter keeps the same list
     * object.
     */
    private List<SearchEntity> allSearchEntities;
    private List<SearchEntity> adapterEntities;

    /**
     * Confirm-button text colours: grey when the field is blank, white when it has text.
     */
    private int cancelTextColor;
    private int sendTextColor;
    private ArrayAdapter<String> adapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        setHiddenActionBar(true);
        initListview();
        // The hot-name and tag requests are independent. Only the tag request shows the progress
        // bar, and it hides the bar in both of its callbacks.
        requestTags();
        cancelTextColor = getResources().getColor(R.color.imbar_grey_text_color);
        sendTextColor = getResources().getColor(R.color.white);
        search_edit_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank input consumes the search action and does nothing. Non-blank input hides
                // the keyboard and reuses the confirm button's click, so the same save-and-open
                // path runs. If the input method is not active, the action falls through as
                // unhandled.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String str = search_edit_view.getText().toString();
                    if(StringUtils.isBlank(str)){
                        return true;
                    }

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    if(inputManager.isActive()){

                        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        //do search
                        confim_button.performClick();
                        return true;
                    }
                }
                return false;
            }
        });

        searched_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Hot names open the results directly, without being saved to history.
                returnResult(hot_names[position]);
            }
        });
        getSearched();
    }
    private void getSearched(){
        Map<String, Object> params = new HashMap<String, Object>();
        // The token is sent only for a logged-in user; otherwise the request goes out with an
        // empty map.
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
        }
        HttpUtil.newIntance().post(this, "https://www.streamhub.example/Api/Search/Hot", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                ImbarJsonResp imbarJsonResp = Json.StringToObj(content, ImbarJsonResp.class);
                if(imbarJsonResp == null){
                    showToast("获取用户失败，请尝试刷新");
                    return ;
                }

                if(imbarJsonResp.getCode() == 200){
                    // A missing or unparseable data payload is treated as an empty list rather
                    // than an error.
                    UserSearchBean listDatas = Json.StringToObj(imbarJsonResp.getData(), UserSearchBean.class);
                    if(listDatas == null){
                        listDatas = new UserSearchBean();
                        listDatas.setCount(0);
                        listDatas.setLists("[]");
                    }
                    // strip the surrounding brackets, then the quotes around each name
                    String res = listDatas.getLists();
                    // StringUtils.length counts null as 0, so a null or one-character list becomes
                    // "[]". Example: ["a","b"] loses its brackets to "a","b", which splits into
                    // "a" and "b" still quoted. Each piece then loses its first and last
                    // character. An empty list yields one empty string, left as is.
                    if (StringUtils.length(res) < 2) {
                        res = "[]";
                    }
                    res =res.substring(1,res.length()-1);
                    if (res!=null)
                    {
                         hot_names =res.split(",");
                          for (int i=0;i<hot_names.length;i++)
                          {
                              if (hot_names[i].length()>0)
                              {
                                  String name =hot_names[i].substring(1,hot_names[i].length()-1);
                                  hot_names[i]=name;
                              }
                          }
                    }

                    adapters =new ArrayAdapter<String>(SearchActivity.this,R.layout.searched_hot,hot_names);
                    searched_list.setAdapter(adapters);


                }
            }

            // Failures of the hot-name request are ignored, leaving searched_list empty.
            @Override
            public void ReqNo(Object reqObject, SPException slException) {
            }
        });
    }
    private void requestTags(){
        Map<String, Object> params = new HashMap<String, Object>();
        RequestHandle requestHandle = HttpUtil.newIntance().post(this, "http://www.streamhub.example/Api/Search/Tags", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                hiddenProgressBar();
                ImbarJsonResp imbarJsonResp = Json.StringToObj(content, ImbarJsonResp.class);
                if(imbarJsonResp == null){
                    showToast("请求失败，请重试");
                    return ;
                }

                if(imbarJsonResp.getCode() == 200){
                    // Old tags are removed first, so a repeated call does not duplicate buttons. A
                    // non-200 reply keeps the current buttons and toasts the server's info.
                    flowLayout.removeAllViews();
                    List<String> tags = Json.StringToList(imbarJsonResp.getData(), String.class);
                    if(tags != null){

                        for (String tag : tags) {
                            LayoutInflater layoutInflater = LayoutInflater.from(SearchActivity.this);
                            Button button = (Button) layoutInflater.inflate(R.layout.tag_button_layout, flowLayout, false);
                            button.setText(tag);
                            // All tag buttons share the activity as their listener, and onClick
                            // tells them apart only by their text.
                            button.setOnClickListener(SearchActivity.this);
                            flowLayout.addView(button);
                        }
                    }

                }else{
                    showToast(imbarJsonResp.getInfo());
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                hiddenProgressBar();
                showToast(slException.getMessage());
            }
        });
        showProgressBar("加载中...", requestHandle, 0);
    }


    @OnClick({R.id.return_button})
    public void returnButtonClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.close_image)
    public void clearEditText(){
       search_edit_view.setText("");
    }


    @OnClick(R.id.confim_button)
    public void confimButton(View view) {
        // Not trimmed here, so the saved name keeps its surrounding spaces. Whitespace-only text
        // is ignored.
        String editText = search_edit_view.getText().toString();
        if(!StringUtils.isBlank(editText)){
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setSearchName(editText);
            searchEntity.setSearchTime(System.currentTimeMillis());
            // onItemClick later looks entries up by name with findById, so the name serves as the
            // key. Saving a fresh entity with the same name therefore refreshes that entry's time.
            ImabarApp.getApp().getSearchDao().saveOrUpdate(searchEntity);
            returnResult(searchEntity.getSearchName());
        }

    }

    private void returnResult(String editText){
        Intent intent = new Intent(this,VedioOrUserSearchActivity.class);
        intent.putExtra("TAG_TITLE", editText);
        intent.putExtra("TAG_TYPE", 1);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the tag buttons from requestTags register this listener in this class; the Button
        // check skips any other view.
        if(view instanceof Button){

            Button button = (Button) view;
            Intent intent = new Intent(this,VedioOrUserSearchActivity.class);
            intent.putExtra("TAG_TITLE",button.getText().toString().trim());
            // TAG_TYPE 2 marks a tag; every other path sends 1.
            intent.putExtra("TAG_TYPE", 2);
            startActivity(intent);
        }
    }

    //初始化 历史查询的list
    private void initListview(){
        allSearchEntities = ImabarApp.getApp().getSearchDao().findAllOrderByTimeDesc();
        if(allSearchEntities == null){
            allSearchEntities = new ArrayList<SearchEntity>(0);
        }
        // Starts empty with the list hidden, so history rows appear only once the user types.
        adapterEntities = new ArrayList<SearchEntity>(0);
        adapter = new SearchListAdapter(this,this);
        adapter.setItems(adapterEntities);
        search_list.setAdapter(adapter);
        search_list.setOnItemClickListener(this);
        search_list.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        search_edit_view.addTextChangedListener(this);
    }



    /**
     * The return button routes here too, so both exits close the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's entity is reloaded by name before its time is bumped, so the stored copy is
        // the one that gets updated.
        SearchEntity searchEntity = adapter.getItem(position);
        SearchEntity searchEntity2 = ImabarApp.getApp().getSearchDao().findById(SearchEntity.class, searchEntity.getSearchName());
        searchEntity2.setSearchTime(System.currentTimeMillis());
        ImabarApp.getApp().getSearchDao().saveOrUpdate(searchEntity2);
        returnResult(searchEntity2.getSearchName());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as blank.
        String searchText = search_edit_view.getText().toString().trim();
        if(StringUtils.isBlank(searchText)){
            search_list.setVisibility(View.GONE);
            flowLayout.setBackgroundResource(R.color.bg_main);
            confim_button.setText("搜索");
            close_image.setVisibility(View.INVISIBLE);
            confim_button.setBackgroundResource(R.drawable.search_confirm_button_selector);
            confim_button.setTextColor(cancelTextColor);
        }else {
            confim_button.setText("搜索");
            close_image.setVisibility(View.VISIBLE);
            confim_button.setBackgroundResource(R.drawable.search_confirm_button_purple_selector);
            confim_button.setTextColor(sendTextColor);
            fillterLocalResult(searchText);
            search_list.setVisibility(View.VISIBLE);
            // The tag area's background darkens only when at least one history entry matches.
            if(adapterEntities != null && adapterEntities.size() > 0){
                flowLayout.setBackgroundResource(R.color.imbar_serachlist_display_flowlayout_color);
            }
        }
    }

    /**
     * Rebuilds the adapter's list in place with the first five history names that contain the
     * text, case-sensitive. Since history is newest first, these are the five most recent matches.
     * For example, typing "ab" with history "cab", "abc", "xyz" shows "cab" and "abc".
     */
    private void fillterLocalResult(String filterText){
        adapterEntities.clear();
        if(!StringUtils.isBlank(filterText)){
            for(SearchEntity searchEntity : allSearchEntities){
                if(StringUtils.contains(searchEntity.getSearchName(), filterText)){
                    adapterEntities.add(searchEntity);
                    if(adapterEntities.size() >= 5){
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTextSelect(int position) {
        SearchEntity searchEntity = adapter.getItem(position);
        String diplayText = searchEntity.getSearchName();
        search_edit_view.setText(diplayText);
        search_edit_view.setSelection(diplayText.length());
    }
}
