/*
 * List adapter for the settings rows: each SetItemBean fills one item_set row with its icon, title
 * and right-hand text, and the arrow shows only when img_goto is "1".
 */
package cn.syremex.hhdb.app.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syremex.hhdb.app.R;
import cn.syremex.hhdb.app.activity.user.bean.SetItemBean;

import java.util.List;

public class SetItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<SetItemBean> mList;

    public SetItemAdapter(Context context, List<SetItemBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Swaps in the new list and redraws every row.
     */
    public void updata(List<SetItemBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place rather than its bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field is set again below, so nothing from the
        // earlier row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_set, parent, false);
        }
        SetItemBean bean = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(bean.getImg());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_title2)).setText(bean.getTitle2());
        // INVISIBLE keeps the arrow's space, so rows stay aligned; null or any value other than
        // "1" hides it.
        convertView.findViewById(R.id.tv_goto).setVisibility("1".equals(bean.getImg_goto()) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
