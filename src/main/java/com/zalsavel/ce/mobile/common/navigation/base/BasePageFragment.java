/*
 * Base class for page fragments that builds each page's view and tracks its network calls.
 * onCreate first copies fragment-argument entries into fields marked @BindArg. onCreateView then
 * inflates the layout named by the class's @PageLayout inside a DimOverlayLayout and binds views
 * with ButterKnife. Calls reported through the CallListener methods are held in tasks while they
 * run and drive the host MainActivity's loading indicator; onStop cancels any that are still
 * uncanceled.
 */
package com.zalsavel.ce.mobile.common.navigation.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.navigation.NavigationController;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.widget.DimOverlayLayout;
import retrofit2.Call;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BasePageFragment extends Fragment implements CelloCallWrapper.CallListener {

    private final String logTag = "Cello Page Fragment";

    protected NavigationController navigator;
    protected Toolbar toolbar;

    View rootView = null;
    /**
     * Calls passed to onCallStart and not yet passed to onFinish.
     */
    List<Call> tasks = new ArrayList<>();

    public void initToolbar(Toolbar toolbar) {}

    public void setNavigator(NavigationController navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onCallStart(Call task) {
        // Kept until it finishes, so onStop can cancel it.
        tasks.add(task);
        showMessage("");
    }

    /**
     * 현재 페이지에서 넘어 받은 데이터를 처리하는 함수
     */
    public void handleArgs(List<PageArg> args) {

    }

    public boolean isRetainable() { return true; }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onFinish(Call call) {
        // Removes the first matching entry; an unknown call leaves the list unchanged, and the
        // indicator is hidden either way.
        tasks.remove(call);
        hideProgress();
    }

    public void showMessage(String text) {
        Activity activity = getActivity();
        // A detached fragment has a null activity, which fails instanceof, so nothing is shown;
        // any other activity type is ignored too.
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).showLoading(text);
        }
    }

    public NavigationController getNavigator(){
        return navigator;
    }
    public void hideProgress() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).hideLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copy fragment arguments into fields annotated with @BindArg
        Bundle args = getArguments();
        // Only fields declared on the runtime class itself are scanned, so a @BindArg field
        // inherited from an intermediate superclass is not filled.
        Field[] fields = getClass().getDeclaredFields();
        for(Field field : fields) {
            field.setAccessible(true);
            BindArg annotation = field.getAnnotation(BindArg.class);
            if(args != null && annotation != null) {
                Object arg = args.get(annotation.key());
                // The value's runtime class must equal or extend the field type: a String entry
                // fills a String or Object field, but an Integer entry never fills an int field,
                // so bound fields need reference types.
                if(arg != null && field.getType().isAssignableFrom(arg.getClass())) {
                    try {
                        field.set(this, arg);
                    } catch (Exception e) {
                        // A failed set is only logged with the field name; creation continues and
                        // the field keeps its default.
                        Log.e(logTag, "Error bind args view fields.. : " + field.getName());
                    }
                }
            }
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PageLayout pageLayout = getClass().getAnnotation(PageLayout.class);
        int layoutId;
        // A class without @PageLayout, or with layoutRes 0, cannot build a view and fails here.
        if (pageLayout == null || pageLayout.layoutRes() == 0) {
            Log.e(logTag, "No layout id in Cello page Fragment");
            throw new RuntimeException("Cello Page 에 layout id 없음");
        }
        layoutId = pageLayout.layoutRes();

        DimOverlayLayout dimOverlayLayout = new DimOverlayLayout(getActivity());
        dimOverlayLayout.setLayoutParams(container.getLayoutParams());
        dimOverlayLayout.setBackgroundColor(getResources().getColor(R.color.opus_white));
        // attachToRoot is true, so the page layout becomes a child of the overlay and the overlay
        // is the view returned.
        inflater.inflate(layoutId, dimOverlayLayout, true);

        rootView = dimOverlayLayout;
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onStop() {
        // Cancels each tracked call not already canceled; the list is not cleared here, entries
        // leave only through onFinish.
        hideProgress();
        for (Call task : tasks) {
            if (!task.isCanceled()) {
                task.cancel();
            }
        }
        super.onStop();
    }
}
