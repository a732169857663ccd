package com.solvoza.ptilovers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootingReceiver extends BroadcastReceiver {

	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// NEW_TASK is required because a broadcast receiver context has no activity task to start
		// into.
		Intent startIntent = new Intent(context, Kpt_StartAppBootingActivity.class);
	    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startIntent.putExtra("boot", true);
	    context.startActivity(startIntent);	
		
		// The image loader is configured after the activity launch has been requested, so that
		// activity must not rely on it being ready first.
		initImageLoader(this.context);
	}

	public static void initImageLoader(Context context) {
	    c.f.a.b.d imageLoader = c.f.a.b.d.g();

	    c.f.a.b.e.b_2 configBuilder = new c.f.a.b.e.b_2(context);
	    configBuilder.z(3);
	    configBuilder.u();
	    configBuilder.v(new c.f.a.a.a.c.c_2());
	    configBuilder.y(c.f.a.b.j.g.LIFO);

	    imageLoader.h(configBuilder.t());
	}
	
}
