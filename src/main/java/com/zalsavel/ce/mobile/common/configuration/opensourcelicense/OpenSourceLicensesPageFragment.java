/*
 * Lists every entry of LicenseInfo.LICENSES in a vertical RecyclerView. After the base view is
 * built, onCreateView sets a LinearLayoutManager and a LicenseAdapter over the shared list. The
 * adapter inflates one row layout per holder and fills it by position, turning the URL into a
 * tappable link. The nested view holder binds its four text views in its constructor, so
 * onBindViewHolder only has to set text.
 */
package com.zalsavel.ce.mobile.common.configuration.opensourcelicense;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;

import java.util.List;

@PageLayout(layoutRes = R.layout.page_common_opensourcelicense)
public class OpenSourceLicensesPageFragment extends BasePageFragment {
    @BindView(R.id.list_licenses)
    RecyclerView list_licenses;

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.app_open_source_licence));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // VERTICAL is already LinearLayoutManager's default orientation; setting it here makes the
        // intent explicit.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_licenses.setLayoutManager(layoutManager);
        // The adapter receives the shared static list itself, not a copy, and reads its size and
        // items on demand.
        list_licenses.setAdapter(new LicenseAdapter(LicenseInfo.LICENSES));
        return view;
    }

    public static class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder> {
        List<LicenseInfo> licenses;

        public LicenseAdapter(List<LicenseInfo> item) {
            licenses = item;
        }

        @Override
        public LicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the row correct layout params while
            // leaving attachment to RecyclerView. With true, inflate would return the parent
            // instead of the row.
            View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.view_common_license, parent, false);
            return new LicenseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LicenseViewHolder holder, int position) {
            LicenseInfo model = licenses.get(position);
            holder.text_title.setText(model.title);
            holder.text_copyright.setText(model.copyright);
            holder.text_license.setText(model.license);
            // Clickable state and LinkMovementMethod are set on every bind. Without the movement
            // method, taps on the anchor span would not open the link.
            holder.text_url.setClickable(true);
            holder.text_url.setMovementMethod(LinkMovementMethod.getInstance());
            // The URL serves as both the link target and the visible text. For a url u, this
            // builds <a href='u'> u </a>, which Html.fromHtml turns into a span the movement
            // method can follow.
            String link = "<a href='" + model.url + "'> " +model.url +" </a>";
            holder.text_url.setText(Html.fromHtml(link));
        }

        @Override
        public int getItemCount() {
            return licenses.size();
        }


        public static class LicenseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_title)
            TextView text_title;

            @BindView(R.id.text_copyright)
            TextView text_copyright;

            @BindView(R.id.text_license)
            TextView text_license;

            @BindView(R.id.text_url)
            TextView text_url;

            public LicenseViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the four annotated TextViews once, when the holder is
                // created, not on each rebind.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
