/*
 * Binds a RecyclerView of doctor profiles, each row showing name, job, years of work, hospital
 * name, avatar and hospital logo. Binding also prebuilds two dialogs per row, one with the
 * doctor's details and one with the hospital's, and hands them to listeners on the name and
 * hospital views, while the chat view gets a DoctorChartClickListener for the row position. The
 * context and list fields are package-private so those listeners can read them.
 */
package com.fenrania.chongwu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.baseframe.image.ImageLoader;
import com.garvalio.baseframe.util.ValidationUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.model.ExpertProfile;

import java.util.List;

public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.DoctorViewHolder> {
    /**
     * Package-private so DoctorChartClickListener can start its activity and look up the doctor by
     * position.
     */
    Context context;
    List<ExpertProfile> doctors;

    public DoctorAdapter(Context context, List<ExpertProfile> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    @Override
    public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // params without adding it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_yisheng, parent, false);
        DoctorViewHolder holder = new DoctorViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DoctorViewHolder holder, int position) {
        holder.nameView.setText(doctors.get(position).nickname);
        holder.workView.setText(doctors.get(position).job);
        holder.yearView.setText("工作年限：" + doctors.get(position).year + "年");
        holder.hospitalView.setText(doctors.get(position).hospitalName);
        // The position is fixed now, so a click reads whatever doctor sits at that index in the
        // list at click time.
        holder.chartView.setOnClickListener(new DoctorChartClickListener(this, position));

        // An empty photo URL shows the default image instead of loading one; the logo below
        // follows the same rule.
        if (!ValidationUtil.isNotEmpty(doctors.get(position).photo)) {
            holder.headView.setImageResource(R.mipmap.ic_default);
        } else {
            ImageLoader.loadImage(context, doctors.get(position).photo, holder.headView);
        }

        if (!ValidationUtil.isNotEmpty(doctors.get(position).hospitalLogo)) {
            holder.logoView.setImageResource(R.mipmap.ic_default);
        } else {
            ImageLoader.loadImage(context, doctors.get(position).hospitalLogo, holder.logoView);
        }

        // Each bind inflates a fresh dialog layout and builds a new AlertDialog, so a recycled
        // row's dialogs always match the doctor just bound to it.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_yisheng, null);
        CircleImageView headView = (CircleImageView) dialogView.findViewById(R.id.civ_head);
        TextView nameView = (TextView) dialogView.findViewById(R.id.tv_name);
        TextView yearView = (TextView) dialogView.findViewById(R.id.tv_year);
        TextView contentView = (TextView) dialogView.findViewById(R.id.tv_context);
        // The title joins nickname and job with one space, so "A" and "B" give "A B"; a year of 5
        // gives "工作年限：5年".
        nameView.setText(doctors.get(position).nickname + " " + doctors.get(position).job);
        yearView.setText("工作年限：" + doctors.get(position).year + "年");
        contentView.setText(doctors.get(position).specialty);

        if (!ValidationUtil.isNotEmpty(doctors.get(position).photo)) {
            headView.setImageResource(R.mipmap.ic_default);
        } else {
            ImageLoader.loadImage(context, doctors.get(position).photo, headView);
        }
        final AlertDialog dialog1 = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        holder.nameView.setOnClickListener(new ShowDoctorDialogListener(this, dialog1));

        View dialogView2 = LayoutInflater.from(context).inflate(R.layout.dialog_yiyuan, null);
        CircleImageView headView2 = (CircleImageView) dialogView2.findViewById(R.id.civ_head);
        TextView nameView2 = (TextView) dialogView2.findViewById(R.id.tv_name);
        TextView remarksView = (TextView) dialogView2.findViewById(R.id.tv_content);
        // The hospital dialog shows the hospital name, its remarks and the hospital logo as the
        // round image.
        nameView2.setText(doctors.get(position).hospitalName);
        remarksView.setText(doctors.get(position).remarks);
        if (!ValidationUtil.isNotEmpty(doctors.get(position).hospitalLogo)) {
            headView2.setImageResource(R.mipmap.ic_default);
        } else {
            ImageLoader.loadImage(context, doctors.get(position).hospitalLogo, headView2);
        }
        final AlertDialog dialog2 = new AlertDialog.Builder(context)
                .setView(dialogView2)
                .create();
        holder.hospitalView.setOnClickListener(new ShowHospitalDialogListener(this, dialog2));

    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return doctors.size();
    }

    /**
     * Caches the row's child views once, so binding does no findViewById lookups.
     */
    class DoctorViewHolder extends RecyclerView.ViewHolder {

        CircleImageView headView;
        TextView nameView;
        TextView workView;
        TextView yearView;
        ImageView logoView;
        TextView hospitalView;
        TextView chartView;

        public DoctorViewHolder(View rootView) {
            super(rootView);
            nameView = (TextView) rootView.findViewById(R.id.tv_name);
            workView = (TextView) rootView.findViewById(R.id.tv_work);
            yearView = (TextView) rootView.findViewById(R.id.tv_year);
            hospitalView = (TextView) rootView.findViewById(R.id.tv_hospital);
            chartView = (TextView) rootView.findViewById(R.id.tv_chart);
            headView = (CircleImageView) rootView.findViewById(R.id.civ_head);
            logoView = (ImageView) rootView.findViewById(R.id.iv_logo);
        }
    }
}
