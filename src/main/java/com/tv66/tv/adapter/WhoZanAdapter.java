/*
 * Shows the avatars of ZanListBean items, each with an optional badge taken from the user's auth
 * picture, and opens OtherIndexActivity for the tapped user's nickname. It also keeps a separate
 * empty-state view in step with the item count. The emptyView given to the constructor must be
 * non-null, since every notifyDataSetChanged call sets its visibility.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.pojo.ZanListBean;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class WhoZanAdapter extends SpBaseAdapter<ZanListBean> implements AdapterView.OnItemClickListener {
    private View emptyView;

    public WhoZanAdapter(BaseActivity baseActivity, View emptyView) {
        super(baseActivity);
        this.emptyView = emptyView;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (null == convertView || !(convertView instanceof ViewGroup)) {
            convertView = inflater.inflate(R.layout.who_zan_item_layout, parent, false);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // With at least one item the empty view becomes INVISIBLE rather than GONE, so it still
        // takes its space in the layout; at zero items it is shown again.
        if (getCount() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData(int position, View convertView, ZanListBean itemData) {
        final ImageView image_view = SPViewHodler.get(convertView, R.id.image_view);
        final ImageView img_tag = SPViewHodler.get(convertView, R.id.img_whozan_tag);
        // A blank avatar URL falls back to the default head image.
        if (StringUtils.isNotBlank(itemData.getAvatar())) {
            ImageDisplayTools.displayImage(itemData.getAvatar(), image_view);
        } else {
            image_view.setImageResource(R.drawable.no_head_big);
        }
        // getUser() is read without a check, so every item must carry a user; only its auth may be
        // null.
        if (itemData.getUser().getAuth()!=null&&StringUtils.isNotBlank(itemData.getUser().getAuth().getPic())) {
            ImageDisplayTools.displayImage(itemData.getUser().getAuth().getPic(), img_tag);
            img_tag.setVisibility(View.VISIBLE);
        } else {
            // Setting resource 0 clears any badge left from a reused row before the view is
            // hidden.
            img_tag.setImageResource(0);
            img_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZanListBean bean = getItem(position);
        // The position is used as is here, with no header offset; a tap on an item with a blank
        // nickname opens nothing.
        if (StringUtils.isNotBlank(bean.getNickname())) {
            Intent intent = new Intent(baseActivity, OtherIndexActivity.class);
            intent.putExtra("TAG_USER_NICK_NAME", bean.getNickname());
            baseActivity.startActivity(intent);
        }
    }

}
