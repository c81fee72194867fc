/*
 * Shows a grid of games, each with a follow or unfollow button, and opens a video list for a
 * tapped game. The followed games are kept on the device as a comma-separated id string under the
 * key "id" in the "order_game" preferences. bindData reads that string through getOrderId for
 * every row it draws. Tapping the button runs scirbe, which first updates the stored string:
 * setOrderId writes to both "order_game" and "login_game", while removeOrderId edits "order_game"
 * only. scirbe then animates the button, refreshes the grid when the animation ends, and posts the
 * change to the server only when a user is logged in.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.VedioListActivity;
import com.tv66.tv.anim.AnimatorListenAdpater;
import com.tv66.tv.anim.AnimatorTools;
import com.tv66.tv.pojo.GameBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 游戏页面列表
 */
public class GameLoginGridAdapter extends SpBaseAdapter<GameBean> implements AdapterView.OnItemClickListener
{
    /**
     * Text colour (white) for the not-followed state, where the button reads 关注游戏 on a blue
     * background.
     */
    private int scirbeColor;
    /**
     * Text colour for the followed state, where the button reads 取消关注 on the rectangular
     * background.
     */
    private int unsSirbeColor; // 蓝色
    /**
     * Followed game ids as read from "order_game"; replaced on every bindData call, so it carries
     * nothing between binds.
     */
    private List<String> list;
    private String SEPARATOR = ","; //多个ID的分隔符

    public GameLoginGridAdapter(BaseActivity baseActivity)
    {
        // Both colours are resolved once here and reused for every row and every animation end.
        super(baseActivity);
        scirbeColor = baseActivity.getResources().getColor(R.color.white);
        unsSirbeColor = baseActivity.getResources().getColor(R.color.blue_main);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(baseActivity, VedioListActivity.class);
        // The whole GameBean goes across as a JSON string under "TAG_GAME_BEAN"; position indexes
        // the adapter's data directly.
        intent.putExtra("TAG_GAME_BEAN", Json.ObjToString(getItem(position)));
        baseActivity.startActivity(intent);

    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view is reused only when it is a ViewGroup; otherwise game_item is inflated
        // against parent without attaching it.
        convertView = convertView != null && (convertView instanceof ViewGroup) ? convertView : inflater.inflate(
                R.layout.game_item, parent, false);
        return convertView;
    }

    @Override
    public void bindData(int position, View convertView, final GameBean itemData)
    {
        // Reread from preferences on each bind, so rows redrawn by notifyDataSetChanged after
        // scirbe show the updated follow state.
        list = getOrderId();
        Log.i("TAG", "position--->" + position);
        final Button follow_game_button = SPViewHodler.get(convertView, R.id.follow_game_button);
        final TextView game_name = SPViewHodler.get(convertView, R.id.game_name);
        final TextView follow_number = SPViewHodler.get(convertView, R.id.follow_number);
        final ImageView game_image = SPViewHodler.get(convertView, R.id.game_image);
        ImageDisplayTools.displayImageNoLoadImage(itemData.getPic(), game_image);
        game_name.setText(itemData.getName());
        follow_number.setText("关注:" + itemData.getScribe());

        // Ids are stored as strings, so the numeric id is converted before matching; e.g. a stored
        // "3,7" makes game 7 show 取消关注.
        if (list.contains(String.valueOf(itemData.getId())))
        {
            follow_game_button.setTextColor(unsSirbeColor);
            follow_game_button.setText("取消关注");
            follow_game_button.setBackgroundResource(R.drawable.shape_botton_only_rect_bg);

            // A new listener is set on every bind, so a recycled button acts on the game it now
            // shows and not on the one it showed before.
            follow_game_button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // This endpoint differs from the follow endpoint, so scirbe takes its unfollow
                    // branch.
                    scirbe(follow_game_button, "https://www.gameportal.example/Api/Scribe/unscribe", itemData);
                }

            });
        }
        else
        {
            follow_game_button.setText("关注游戏");
            follow_game_button.setTextColor(scirbeColor);
            follow_game_button.setBackgroundResource(R.drawable.shape_button_blue);
            follow_game_button.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // scirbe compares its url against exactly this string to take the follow
                    // branch.
                    scirbe(follow_game_button, "https://www.gameportal.example/Api/Scribe/scribe", itemData);
                }
            });
        }
    }

    /**
     * 关注游戏
     * 
     * @param button
     */
    public void scirbe(final Button button, String url, final GameBean gameBean)
    {
        // StringUtils.equals is null-safe, so any url other than the follow endpoint, null
        // included, is handled as unfollow.
        if (StringUtils.equals(url, "https://www.gameportal.example/Api/Scribe/scribe"))
        {
            // 方便刷新关注数量
            setOrderId(String.valueOf(gameBean.getId()), baseActivity.getSharedPreferences("order_game", 0));
            //方便获取登陆后的关注信息
            setOrderId(String.valueOf(gameBean.getId()), baseActivity.getSharedPreferences("login_game", 0));
            // Preferences are written before the animation and before any server reply, so the
            // local state changes even when no user is logged in or the request later fails.
            AnimatorListenAdpater listenerAdpater = new AnimatorListenAdpater()
            {
                /*
                 * (non-Javadoc)
                 * @see com.nineoldandroids.animation.AnimatorListenerAdapter#
                 * onAnimationEnd(com.nineoldandroids.animation.Animator)
                 */
                @Override
                public void onAnimationEnd(Animator arg0)
                {
                    super.onAnimationEnd(arg0);
                    button.setTextColor(unsSirbeColor);
                    button.setText("取消关注");
                    button.setBackgroundResource(R.drawable.shape_botton_only_rect_bg);
                    // Sets rotation X to 90 at the end; notifyDataSetChanged then rebinds every
                    // row, which rereads "order_game".
                    ViewHelper.setRotationX(button, 90);
                    notifyDataSetChanged();
                }

            };
            // Starts the X-rotation animation with a duration argument of 300; the button's text,
            // colour and background change only in onAnimationEnd.
            AnimatorTools.playXroate(button, listenerAdpater, 300, null);
        }
        else
        {
            // Only "order_game" is trimmed, so the id stays in "login_game".
            removeOrderId(String.valueOf(gameBean.getId()));
            AnimatorListenAdpater listenerAdpater = new AnimatorListenAdpater()
            {
                /*
                 * (non-Javadoc)
                 * @see com.nineoldandroids.animation.AnimatorListenerAdapter#
                 * onAnimationEnd(com.nineoldandroids.animation.Animator)
                 */
                @Override
                public void onAnimationEnd(Animator arg0)
                {
                    super.onAnimationEnd(arg0);
                    button.setText("关注游戏");
                    button.setTextColor(scirbeColor);
                    button.setBackgroundResource(R.drawable.shape_button_blue);
                    ViewHelper.setRotationX(button, 90);
                    notifyDataSetChanged();
                }

            };
            AnimatorTools.playXroate(button, listenerAdpater, 300, null);
        }

        // The server is told only when getUser_2 is non-null, and the appToken comes from that
        // user.
        if (isLogin())
        {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("game_id", gameBean.getId());
            params.put("appToken", baseActivity.getUser_2().getAppToken());
            HttpUtil.newIntance().post(baseActivity, url, params, new ImJsonReqHandler(params)
            {

                @Override
                public void ReqYes(Object reqObject, String object)
                {
                    baseActivity.hiddenProgressBar();
                    Log.i("TAG", "object.====>" + object);
                    ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
                    // A null parse result is reported as a failed request; a parsed reply with any
                    // code other than 200 shows the server's info text.
                    if (resp == null)
                    {
                        baseActivity.showToast("请求失败，请重试");
                    }
                    else
                    {
                        if (resp.getCode() != 200)
                        {
                            baseActivity.showToast(resp.getInfo());
                        }
                        // The button is re-enabled on any parsed reply, whatever its code.
                        button.setEnabled(true);
                    }
                }

                @Override
                public void ReqNo(Object reqObject, SPException slException)
                {
                    // A failed request also re-enables the button and hides the progress bar.
                    baseActivity.showToast("请求失败，请重试");
                    button.setEnabled(true);
                    baseActivity.hiddenProgressBar();
                }
            });

        }
    }

    /**
     * 是否登陆
     * 
     * @return
     */
    public boolean isLogin()
    {
        return baseActivity.getUser_2() != null;
    }

    /**
     * 方便刷新关注数量
     * @param id
     * @param sp
     */
    public void setOrderId(String id, SharedPreferences sp)
    {
        // Appends id to the comma-separated list under "id" after dropping any earlier copy, so
        // the id appears once and last; e.g. stored "3,7" with id "3" becomes "7,3", and no stored
        // value becomes just "3".
        SharedPreferences.Editor editor = sp.edit();
        String idString = sp.getString("id", null);
        if (idString != null)
        {
            List<String> idList = new ArrayList<String>();
            String[] idArray = null;
            // split runs only when a comma is present; a string without one is treated as a single
            // id.
            if (idString.contains(SEPARATOR))
                idArray = idString.split(SEPARATOR);
            if (idArray != null)
            {
                for (int i = 0; i < idArray.length; i++)
                {
                    if (!id.equals(idArray[i]))
                    {
                        idList.add(idArray[i]);
                    }
                }
            }
            else
            {
                if (!id.equals(idString))
                {
                    idList.add(idString);
                }
            }

            idList.add(id);
            // Joins idList with SEPARATOR; here idList always holds at least the new id, so the
            // result is never null.
            String newIdString = null;
            for (int i = 0; i < idList.size(); i++)
            {
                if(i==0){
                    newIdString = idList.get(i);
                }else{
                    newIdString = newIdString + SEPARATOR + idList.get(i);
                }
            }
            editor.putString("id", newIdString);
        }
        else
        {
            idString = id;
            editor.putString("id", idString);
        }
        // commit writes synchronously, so the getOrderId call in the next bind already sees the
        // change.
        editor.commit();
    }
    
    public void removeOrderId(String id)
    {
        // Removes id from the "order_game" list only; e.g. "3,7" with id "7" becomes "3". When
        // nothing is stored, nothing is written.
        SharedPreferences sp = baseActivity.getSharedPreferences("order_game", 0);
        SharedPreferences.Editor editor = sp.edit();
        String idString = sp.getString("id", null);
        if (idString != null)
        {
            List<String> idList = new ArrayList<String>();
            String[] idArray = null;
            if (idString.contains(SEPARATOR))
                idArray = idString.split(SEPARATOR);
            if (idArray != null)
            {
                for (int i = 0; i < idArray.length; i++)
                {
                    if (!id.equals(idArray[i]))
                    {
                        idList.add(idArray[i]);
                    }
                }
            }
            else
            {
                if (!id.equals(idString))
                {
                    idList.add(idString);
                }
            }

            idList.remove(id);
            String newIdString = null;
            for (int i = 0; i < idList.size(); i++)
            {
                if(i==0){
                    newIdString = idList.get(i);
                }else{
                    newIdString = newIdString + SEPARATOR + idList.get(i);
                }
            }
            // When the last id is removed newIdString stays null, and putString with null removes
            // the key, so getOrderId then returns an empty list.
            editor.putString("id", newIdString);
            editor.commit();
        }

    }
    
    /**
     * 方便刷新关注数量
     * 
     * @return
     */
    public List<String> getOrderId()
    {
        // Splits the "order_game" string into ids; no stored value gives an empty list, and a
        // value without a comma gives one element.
        SharedPreferences sp = baseActivity.getSharedPreferences("order_game", 0);
        List<String> list = new ArrayList<String>();
        String idString = sp.getString("id", null);
        String[] idArray = null;
        if (idString != null)
        {
            if (idString.contains(SEPARATOR))
                idArray = idString.split(SEPARATOR);
            if (idArray != null)
            {
                for (int i = 0; i < idArray.length; i++)
                {
                    list.add(idArray[i]);
                }
            }
            else
            {
                list.add(idString);
            }
        }
        return list;
    }

}
