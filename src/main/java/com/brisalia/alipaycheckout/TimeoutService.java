/*
 * On each start command, runs SessionManager.exitApp on a new single-thread executor and then
 * stops itself. onBind returns null, so the service cannot be bound.
 */
package com.brisalia.alipaycheckout;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brisalia.alipaycheckout.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TimeoutService extends Service {

	boolean running = true;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Logger.error("BindService-->onCreate()");
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.error("BindService-->onStartCommand()");
		runTimeoutTask();
		return super.onStartCommand(intent, flags, startId);
	}

	private void runTimeoutTask() {

		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// exitApp ends the process with System.exit, so stopSelf runs only when exitApp
				// has caught an exception.
				SessionManager.getInstance().exitApp(TimeoutService.this);
				TimeoutService.this.stopSelf();
			}
		});
		executor.shutdown();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
	}


}
