/*
 * Runs image loads on a fixed-size pool whose size follows the current network, and takes queued
 * work in priority order. submit wraps each BitmapHunter in a PriorityFutureTask, and the pool's
 * PriorityBlockingQueue orders waiting tasks by comparing those wrappers. adjustThreadCount takes
 * the current NetworkInfo and sets core and maximum size together, so the pool stays at exactly
 * that count until the next call.
 */
package com.squareup.picasso;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class NetworkSizedExecutor extends ThreadPoolExecutor {

    /**
     * Starts at three threads. Core equals maximum, so the zero keep-alive does not trim threads,
     * and the unbounded priority queue holds every task beyond those threads.
     */
    NetworkSizedExecutor() {
        super(3, 3, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(), new Utils.PicassoThreadFactory());
    }

    /**
     * Core and maximum get the same value so the count is exact. With an unbounded queue, threads
     * beyond core would not be created anyway.
     */
    private void setThreadCount(int size) {
        setCorePoolSize(size);
        setMaximumPoolSize(size);
    }

    // Sizes the pool by connection type: more threads on faster connections.
    void adjustThreadCount(NetworkInfo info) {
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    setThreadCount(4);
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            setThreadCount(3);
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            setThreadCount(2);
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            setThreadCount(1);
                            break;
                        // Mobile subtypes not listed above fall back to the starting size of
                        // three.
                        default:
                            setThreadCount(3);
                            break;
                    }
                    break;
                default:
                    setThreadCount(3);
                    break;
            }
        } else {
            // A null info, or one that is neither connected nor connecting, also restores three
            // threads.
            setThreadCount(3);
        }
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // Only BitmapHunter runnables may be submitted; anything else fails this cast with
        // ClassCastException. Passing the wrapper to execute puts a Comparable into the priority
        // queue.
        PriorityFutureTask priorityTask = new PriorityFutureTask((BitmapHunter) runnable);
        execute(priorityTask);
        return priorityTask;
    }

    private static final class PriorityFutureTask extends FutureTask<BitmapHunter> implements Comparable {
        private final BitmapHunter hunter;

        public PriorityFutureTask(BitmapHunter task) {
            super(task, null);
            this.hunter = task;
        }

        // Equal priority: ordered by the hunter's sequence ascending; otherwise larger priority ordinal first.
        public int compareByPriority(PriorityFutureTask another) {
            Picasso.Priority p1 = this.hunter.getPriority();
            Picasso.Priority p2 = another.hunter.getPriority();
            // Example: with equal priorities and sequences 5 and 7, the result is 5 - 7 = -2, so
            // the earlier sequence runs first. With ordinals 2 for this task and 1 for the other,
            // 1 - 2 = -1 puts this task first.
            return p1 == p2 ? this.hunter.sequence - another.hunter.sequence : p2.ordinal() - p1.ordinal();
        }

        @Override
        public int compareTo(Object o) {
            return compareByPriority((PriorityFutureTask) o);
        }
    }
}
