/*
 * Flat list adapter that shows one company name per row. It inflates companylist_item only when no
 * recycled view is passed in, and reads the name from the CompanyEntity at the row's position. The
 * row count is the size of the list given to the constructor.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.entity.CompanyEntity;

import java.util.ArrayList;
import java.util.List;

public final class CompanyListAdapter extends BaseAdapter
{
    private List companies;
    private Context context;
    private ImageView lineView;
    private TextView nameText;
    private LayoutInflater inflater;
    
    public CompanyListAdapter(Context context1, List list)
    {
        // This empty list is replaced two lines later by the caller's list, so the adapter shares
        // that list and shows later changes once notified.
        companies = new ArrayList();
        context = context1;
        companies = list;
        inflater = LayoutInflater.from(context1);
    }

    public final int getCount()
    {
        return companies.size();
    }

    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = inflater.inflate(R.layout.companylist_item, null);
        nameText = (TextView)view.findViewById(R.id.companyName);
        lineView = (ImageView)view.findViewById(R.id.linesView);
        nameText.setText(((CompanyEntity)companies.get(i)).getName().toString());
        return view;
    }
}
