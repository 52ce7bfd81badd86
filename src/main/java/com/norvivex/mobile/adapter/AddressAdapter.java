/*
 * Shows an editable list of Location rows, each with a building field, a unit field and a delete
 * icon. The host supplies a Community through setCommunity and a ShowDialog callback through
 * setShowBuildingDialog. Tapping a building field turns the community's JSON building array into
 * Building objects and passes them, with the row's position and a title, to the callback. Tapping
 * a unit field does the same with the units of the building already stored on that row's Location.
 * Deleting removes the entry from the caller's own list and redraws every row.
 */
package com.norvivex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.norvivex.mobile.R;
import com.norvivex.mobile.ToastUtils;
import com.norvivex.mobile.aop.SingleClick;
import com.norvivex.template.bean.Building;
import com.norvivex.template.bean.Community;
import com.norvivex.template.bean.Doors;
import com.norvivex.template.bean.Location;
import com.norvivex.template.bean.Units;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the option arrays for the tapped row. It is set through setShowBuildingDialog, and
     * it also carries the unit and door calls.
     */
    ShowDialog showDialog;
    /**
     * One community is shared by all rows and is the only source of the building options; when it
     * is null, a building tap shows a toast instead of a dialog.
     */
    Community community;

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public void setShowBuildingDialog(ShowDialog showDialog) {
        this.showDialog = showDialog;
    }

    /**
     * Implemented by the host to present a choice. index is the adapter position of the tapped
     * row, and each array is built fresh on every tap.
     */
    public interface ShowDialog {
        void showBuildingDialog(int index, String title, Building[] buildings);

        void showUnitDialog(int index, String title, Units[] units);

        void showDoorDialog(int index, String title, Doors[] doors);
    }


    /**
     * Held by reference, so a deletion here changes the caller's list. Rows are read from it both
     * at bind time and at click time.
     */
    List<Location> locationList;

    public AddressAdapter(List<Location> locationList) {
        this.locationList = locationList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.address_item,
                                parent,
                                false);
        ItemViewHolder holder = new ItemViewHolder(view);

        holder.building.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than when the holder is created,
                // because a recycled holder is later bound to other rows. A tap while a layout is
                // pending (NO_POSITION) is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                Community community = getCommunity();
                if (community != null) {
                    JSONArray jBuildings = community.getJ_buildings();
                    if (jBuildings != null) {
                        // Each JSON element is converted on its own into a Building, in array
                        // order. A community with 3 buildings gives a Building[3], and an empty
                        // array still opens the dialog with no entries.
                        Building[] buildings = new Building[jBuildings.size()];
                        for (int i = 0; i < jBuildings.size(); i++) {
                            buildings[i] = jBuildings.getObject(i, Building.class);

                        }
                        showDialog.showBuildingDialog(adapterPosition, "请选择楼宇", buildings);

                    } else {
                        ToastUtils.show("jBuildings==null");
                    }

                } else {
                    ToastUtils.show("community==null");
                }

            }
        });

        holder.unit.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Units are taken from the building already chosen on this row, so a unit tap only
                // opens a dialog after a building has been set on the Location; with no building
                // the user gets a toast asking for one.
                Location location = locationList.get(adapterPosition);
                if (location != null) {
                    Building building = location.getBuilding();
                    if (building != null) {
                        JSONArray jUnits = building.getUnits();
                        if (jUnits != null) {
                            Units[] units = new Units[jUnits.size()];
                            for (int i = 0; i < jUnits.size(); i++) {
                                units[i] = jUnits.getObject(i, Units.class);

                            }
                            showDialog.showUnitDialog(adapterPosition, "请选择单元", units);
                        } else {
                            // When the chosen building has no unit array, the community's
                            // buildings are searched for one with the same id and that building's
                            // units are read. No dialog is opened on this path, and the toast
                            // below is still shown.
                            JSONArray jBuildings = community.getJ_buildings();
                            if (jBuildings != null) {

                                List<Building> buildings = jBuildings.toJavaList(Building.class);
                                for (Building building1 : buildings) {
                                    if (building1.getId() == (building.getId())) {
                                        JSONArray jUnits1 = building1.getUnits();

                                    }
                                }

                            }

                            ToastUtils.show("jUnits==null");
                        }
                    } else {
                        ToastUtils.show("请先选择楼宇");
                    }

                } else {
                    ToastUtils.show("location==null");
                }


            }
        });

        holder.deleteAddress.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // A tap while a layout is pending (NO_POSITION) removes nothing.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The full refresh rebinds every row, so each later row moves up one position. For
                // example, deleting row 1 of 3 leaves the old row 2 at position 1.
                locationList.remove(adapterPosition);
                notifyDataSetChanged();
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each text field is cleared when its value is unset, so a recycled holder never keeps the
        // previous row's building or unit name.
        Location location = locationList.get(position);
        if (location.getBuilding() != null) {
            ((ItemViewHolder) holder).building.setText(location.getBuilding().getName());

        } else {

            ((ItemViewHolder) holder).building.setText("");
        }

        if (location.getUnit() != null) {

            ((ItemViewHolder) holder).unit.setText(location.getUnit().getName());
        } else {

            ((ItemViewHolder) holder).unit.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null shows no rows.
        return locationList == null ? 0 : locationList.size();
    }

    /**
     * Looks up the row's views by id once per holder, so binding only sets text and the click
     * listeners attached in onCreateViewHolder can reach the fields.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View addressView;
        TextView building;
        TextView unit;
        TextView door;
        ImageView deleteAddress;

        public ItemViewHolder(View view) {
            super(view);
            addressView = view;

            building = view.findViewById(R.id.choose_building);
            unit = view.findViewById(R.id.choose_unit);

            deleteAddress = view.findViewById(R.id.delete_address);
        }
    }
}
