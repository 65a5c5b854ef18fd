/*
 * Shows each user group from a list as one text label, building the label from the group's IDs and
 * names. getView and getDropDownView each reuse the recycled view when given one and otherwise
 * inflate their own layout. Each then looks up text_label and fills it with formatLabel's result
 * for the item at that position.
 */
package com.zalsavel.ce.mobile.common.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.login.vo.UserGroupInfoVo;
import com.zalsavel.ce.mobile.common.util.StringUtil;

import java.util.List;

public class UserGroupAdapter extends ArrayAdapter<UserGroupInfoVo> {

    List<UserGroupInfoVo> groupList;


    public UserGroupAdapter(Context context, List<UserGroupInfoVo> list) {
        super(context, R.layout.view_adm_login_usergroup, list);
        this.groupList = list;
    }


    /**
     * Builds the label from bracketed IDs followed by names. With use group code "INT" the label
     * is only [lssId]lssAbbrNm. Otherwise a non-empty blpytoId adds [blpytoId]blpytoVal first.
     * User type "SHPR" then puts the shipper before lss, and any other type puts lss first. For
     * example, SHPR with B1/X, S1/Shp and L1/Ab gives "[B1]X[S1]Shp[L1]Ab". StringBuilder appends
     * a null ID or name as the text "null".
     */
    private static String formatLabel(UserGroupInfoVo vo) {
        StringBuilder stringBuilder = new StringBuilder();

        if("INT".equals(vo.getUseGrpCd())) {
            stringBuilder
                    .append("[").append(vo.getLssId()).append("]")
                    .append(vo.getLssAbbrNm())
                    ;

        } else {
            if(!StringUtil.isEmpty(vo.getBlpytoId())) {
                stringBuilder.append("[").append(vo.getBlpytoId()).append("]")
                        .append(vo.getBlpytoVal());
            }

            if("SHPR".equals(vo.getUserType())) {
                stringBuilder.append("[").append(vo.getLspShprId()).append("]")
                        .append(vo.getLspShprNm())
                    .append("[").append(vo.getLssId()).append("]")
                        .append(vo.getLssAbbrNm())
                        ;

            } else {
                stringBuilder.append("[").append(vo.getLssId()).append("]")
                        .append(vo.getLssAbbrNm())
                    .append("[").append(vo.getLspShprId()).append("]")
                        .append(vo.getLspShprNm())
                        ;
            }
        }

        return stringBuilder.toString();
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            // Drop-down rows use a separate layout from the closed view, and both layouts must
            // contain a TextView with id text_label.
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_adm_login_usergroup_dropdown, parent, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.text_label);

        UserGroupInfoVo vo = groupList.get(position);
        String label = formatLabel(vo);
        textView.setText(label);

        return view;
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_adm_login_usergroup, parent, false);
        }


        TextView textView = (TextView) view.findViewById(R.id.text_label);


        UserGroupInfoVo vo = groupList.get(position);
        String label = formatLabel(vo);
        textView.setText(label);


        return view;

    }
}
