/*
 * Shows each item of a list as a single styled TextView, with no layout inflation. setItems
 * replaces the list reference without notifying observers.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public final class TextListAdapter extends BaseAdapter
{
    //显示参数列表
    private List items;
    //上下文
    private Context context;

    /**
     * 显示参数适配器构造方法<br>
     * @param context
     * @param items
     */
    public TextListAdapter(Context context, List items)
    {
        super();
        //初始化显示参数列表
        this.items = items;
        //初始化上下文
        this.context = context;
    }

    /**
     * 为显示参数列表赋值
     * @param items
     */
    public void setItems(List items)
    {
        this.items = items;
    }

    /**
     * 获得显示参数数量
     */
    public int getCount()
    {
        return items.size();
    }

    /**
     * 根据索引得到显示参数
     */
    public Object getItem(int index)
    {
        return items.get(index);
    }

    /**
     * 根据索引得到索引号
     */
    public long getItemId(int index)
    {
        return index;
    }

    public View getView(int index, View inView, ViewGroup parent)
    {
        // A new TextView is built on every call and inView is ignored, so rows are never recycled.
        TextView textView = new TextView(context);
        textView.setPadding(14, 20, 0, 20);
        textView.setTextSize(20);
        textView.setTextColor(Color.rgb(130, 143, 159));
        // Each item must be a CharSequence, because the cast throws for any other type.
        textView.setText((CharSequence)items.get(index));
        return textView;
    }
}
