/*
 * On any broadcast it receives, launches Kpt_StartAppBootingActivity with a true "boot" extra and
 * then configures the shared ImageLoader instance through the static initImageLoader.
 */
package com.solvoza.ptilovers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class BootingReceiver extends BroadcastReceiver {

	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Intent startIntent = new Intent(context, Kpt_StartAppBootingActivity.class);
	    // A receiver's context is not an activity, and Android requires this flag to start an
	    // activity from such a context.
	    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startIntent.putExtra("boot", true);
	    context.startActivity(startIntent);	
		
		initImageLoader(this.context);
	}

	public static void initImageLoader(Context context) {
	    ImageLoader imageLoader = ImageLoader.getInstance();

	    ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
	    configBuilder.threadPriority(3);
	    configBuilder.denyCacheImageMultipleSizesInMemory();
	    configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
	    // LIFO loads the most recently queued image first.
	    configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);

	    imageLoader.init(configBuilder.build());
	}
	
}
