/*
 * Shows a static service-information screen titled from R.string.service. The return button is
 * made visible and handled by a listener object that receives this activity.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;

public class ServiceInfoActivity extends BaseLoginActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serviceinfo);
        ((TextView)findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.service));
        ImageButton returnBtn = (ImageButton)findViewById(R.id.ReturnToEntrance);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new ServiceInfoBackClickListener(this));
    }
	
}
