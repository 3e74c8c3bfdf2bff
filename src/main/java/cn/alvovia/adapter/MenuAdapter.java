/*
 * Menu list adapter whose items are maps. Each row shows the MENUNAME value and carries the
 * MENUKEY value as its view tag, so click handlers can read the key from the clicked view.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.alvovia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MenuAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List items;
    
    private MenuAdapter()
    {
        items = new ArrayList();
    }

    public MenuAdapter(Context context1, List list)
    {
        items = new ArrayList();
        context = context1;
        inflater = LayoutInflater.from(context1);
        items = list;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A fresh row is inflated on every call and the passed-in view is not reused, so the tag
        // always comes from the current item.
        View view1 = inflater.inflate(R.layout.category_menu_item, null);
        ((TextView)view1.findViewById(R.id.menuTv)).setText((CharSequence)((Map)items.get(i)).get("MENUNAME"));
        view1.setTag(((Map)items.get(i)).get("MENUKEY"));
        return view1;
    }
}
