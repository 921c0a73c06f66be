/*
 * Ranks the upload candidate domains with a speed test on one background thread and keeps the
 * resulting order for later lookups. startNetSpeed resets the lists from the cloud-control
 * candidate names, sets the state to running (1) and hands this object to TestCandidateUtil, which
 * reports each domain back through putNormalDomain or putBadDomain. When as many reports as
 * domainArray entries have arrived, the good domains in arrival order are followed by the bad ones
 * and written into domainArray, and the state becomes 2. A connectivity receiver registered
 * through setContext starts the test again when Wi-Fi or mobile data connects.
 */
package com.qihoo.livecloud.upload.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.upload.LiveCloudUploadConfig;
import com.qihoo.livecloud.upload.config.SDKUploadControl;
import com.qihoo.livecloud.upload.utils.UploadLogger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkSpeedTest {

	private final static String TAG = "LiveCloud_Upload";

	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a half-built
	 * instance.
	 */
	private static volatile NetworkSpeedTest mInstance;
	/**
	 * Candidate domains; after a finished run it holds them in ranked order, and getSortDomainList
	 * returns this same array.
	 */
	String[] domainArray = null;
	private Context mContext;
    /**
     * Number of domains reported in the current run, compared with domainArray.length to detect
     * the end of the run.
     */
    private AtomicInteger speedIndex = new AtomicInteger();
    private LinkedList<String> domainSortedList = new LinkedList<String>();
    private LinkedList<String> domainBadList = new LinkedList<String>();
	/**
	 * 0 after a reset, 1 while a test runs, 2 once the ranked order has been written.
	 */
	private AtomicInteger netSpeedTestState = new AtomicInteger(0);
	public LiveCloudUploadConfig mConfig;
	private IntentFilter mIntentFilter = null;
	/**
	 * A single thread, so queued test runs execute one after another and never overlap.
	 */
	private ExecutorService mExecutor = null;
	public boolean hasTest = false;
	SDKUploadControl mUploadControl;

	private NetworkSpeedTest() {
        mUploadControl = SDKUploadControl.fromJsonString(CloudControlManager.getInstance().getConfigJson());
		domainArray = mUploadControl.getCandidateNames();
        mExecutor = Executors.newSingleThreadExecutor();
	}

	public static NetworkSpeedTest getInstance() {
		if (mInstance == null) {
			synchronized (NetworkSpeedTest.class) {
				if (mInstance == null) {
                    mInstance = new NetworkSpeedTest();
                }
			}
        }
        return mInstance;
    }

	/**
	 * Runs under the lock of putBadDomain or putNormalDomain; with three candidates the third
	 * report triggers totalList, and reports beyond that count do not trigger it again.
	 */
	private void haveFinish() {

		speedIndex.getAndIncrement();

		if (speedIndex.get() == domainArray.length) {
			totalList();
		}
	}

	/**
	 * Resets all per-run state before a new test so that counts and lists from an earlier run
	 * cannot leak into it.
	 */
	private synchronized void initdomainList(String[] mDomainArray) {
        this.domainArray = mDomainArray;
		speedIndex.set(0);
        domainSortedList.clear();
        domainBadList.clear();
		netSpeedTestState.set(0);
	}

	private void regitsterNetworkConnectChanged(Context context) {
		// The receiver is registered at most once; a later setContext call keeps the first
		// registration.
		if (mIntentFilter == null) {
			mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(new NetworkConnectChangedReceiver(),
					mIntentFilter);
		}
    }

	/**
	 * Bad domains go after good ones, e.g. good [b, a] and bad [c] give [b, a, c]; the state reads
	 * 2 slightly before the array is rewritten.
	 */
	private void totalList() {

		domainSortedList.addAll(domainBadList);
		netSpeedTestState.set(2);
		// toArray(T[]) fills the passed array in place when it has room for every element.
		domainSortedList.toArray(domainArray);
		UploadLogger.i(TAG, "----"+ Arrays.toString(domainArray) + "----");
	}

	public synchronized void firstSpeedTest(LiveCloudUploadConfig config) {

		// hasTest is set even when startNetSpeed returns early, so every later call does nothing.
		if (!hasTest) {
			startNetSpeed(config);

			hasTest = true;
		}
	}

	public String[] getSortDomainList() {
        return domainArray;
    }

	public int getSpeedTestState() {
        return netSpeedTestState.get();
    }

    public synchronized void putBadDomain(String domain) {
        domainBadList.offer(domain);
        haveFinish();
	}

	public synchronized void putNormalDomain(String domain) {
        domainSortedList.offer(domain);
		Iterator<String> it = domainSortedList.iterator();

		while (it.hasNext()) {
			UploadLogger.i(TAG, "---domain"+it.next() + "----");
		}

        haveFinish();
	}

	public void setContext(Context context) {
		if (context != null) {
            this.mContext = context;
			regitsterNetworkConnectChanged(context);
		}
	}

	public void startNetSpeed(LiveCloudUploadConfig config) {

		// Each guard returns without touching state, so a skipped start leaves the previous
		// ranking and state as they were.
		if (!mUploadControl.getEnableSpeedTest()) {
            return;
        }

		this.mConfig = config;
		if (netSpeedTestState.get() == 1) {
            return;
        }

		// Availability is checked only once setContext has supplied a context.
		if (mContext != null) {
			if (!NetUtil.isAvailable(mContext)) {
				return;
			}
        }

        // Fewer than two candidates leave nothing to rank; a null array passes this check.
        if (domainArray != null && domainArray.length < 2) {
            return;
		}

		// Lists are reset before the state becomes 1, so reports from the new run land in empty
		// lists.
		initdomainList(mUploadControl.getCandidateNames());
		netSpeedTestState.set(1);

		mExecutor.execute(new Runnable() {
            @Override
			public void run() {
				TestCandidateUtil.testResolvedUrls(config, NetworkSpeedTest.this);
			}
        });
	}

	class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				try {
					NetworkInfo wifiInfo = intent
							.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					if (wifiInfo != null
							&& NetworkInfo.State.CONNECTED == wifiInfo
                                    .getState() && wifiInfo.isAvailable()) {

                        // Only Wi-Fi or mobile connections restart the test, using the config last
                        // passed to startNetSpeed.
                        if (wifiInfo.getType() == ConnectivityManager.TYPE_WIFI
								|| wifiInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

							getInstance().startNetSpeed(mConfig);
                        }
                    }
                } catch (Throwable e) {
                }
			}
        }
    }

}
