package com.squareup.picasso;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class v extends ThreadPoolExecutor {

    v() {
        super(3, 3, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(), new Utils.PicassoThreadFactory());
    }

    private void a(int size) {
        setCorePoolSize(size);
        setMaximumPoolSize(size);
    }

    // Sizes the pool by connection type: more threads on faster connections.
    void a(NetworkInfo info) {
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    a(4);
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            a(3);
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            a(2);
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            a(1);
                            break;
                        default:
                            a(3);
                            break;
                    }
                    break;
                default:
                    a(3);
                    break;
            }
        } else {
            a(3);
        }
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        a_2 priorityTask = new a_2((BitmapHunter) runnable);
        execute(priorityTask);
        return priorityTask;
    }

    private static final class a_2 extends FutureTask<BitmapHunter> implements Comparable {
        private final BitmapHunter a;

        public a_2(BitmapHunter task) {
            super(task, null);
            this.a = task;
        }

        // Equal priority: ordered by the task's int field ascending; otherwise larger priority ordinal first.
        public int a(a_2 another) {
            Picasso.Priority p1 = this.a.getPriority();
            Picasso.Priority p2 = another.a.getPriority();
            return p1 == p2 ? this.a.sequence - another.a.sequence : p2.ordinal() - p1.ordinal();
        }

        @Override
        public int compareTo(Object o) {
            return a((a_2) o);
        }
    }
}
