/*
 * Fills a RecyclerView with rows of up to six floor toggle buttons for a lift, where each row is a
 * JSONObject whose keys "0" to "5" hold the slot labels. onBindViewHolder gives each slot its text
 * and a numeric view id built from the row position. For "非贯通门" the id is a plain running number;
 * for "贯通门" it has "65" appended before the separation row and "66" after it. Taps are collected
 * in the adapter-wide lists floor and floorName, which outlive rebinding and decide each slot's
 * checked look, and every newly checked slot is reported through SubClickListener. Slots whose
 * label matches a LiftKey floor text are disabled, and a non-null chosenBtn switches all slots to
 * a display mode that highlights the matching one.
 */
package com.norvivex.mobile.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.template.bean.LiftKey;

import java.util.ArrayList;
import java.util.List;

public class LiftButtonAdapter extends RecyclerView.Adapter<LiftButtonAdapter.ViewHolder> {
    /**
     * One JSONObject per row; the value under key "0" to "5" is the label of slot 0 to 5, and the
     * object's size is used as the number of slots to fill.
     */
    private List<JSONObject> btnList;
    /**
     * Selects the id scheme and the value stored in floor: "贯通门" uses the slot's on-text, "非贯通门"
     * uses its view id as a string; with any other value no texts or ids are assigned during
     * binding.
     */
    String throughDoor;
    /**
     * A slot whose label equals the floorText of any entry here is disabled on every bind.
     */
    private List<LiftKey> keyList;
    private int num;
    /**
     * When non-null, holds the view id (非贯通门) or on-text (贯通门) of the one slot to highlight, and
     * it also replaces the selection listeners.
     */
    private String chosenBtn;
    private boolean afterSeparation = false;
    /**
     * Must be set before any slot is checked, because the check branch calls it without a null
     * test.
     */
    SubClickListener subClickListener;
    /**
     * Keys of the selected slots, as on-text strings for 贯通门 or id strings for 非贯通门; it lives on
     * the adapter, not the holder, so selections survive view recycling.
     */
    List floor = new ArrayList();
    /**
     * Labels of the selected slots, added and removed alongside floor; removal drops the first
     * equal label.
     */
    List floorName = new ArrayList();
    /**
     * Id of the most recently checked slot, set back to -1 by any uncheck.
     */
    int floorId;

    /**
     * Holds one row's toggle slots; only btn1 to btn6 are looked up from lift_button, and those
     * six are the ones onBindViewHolder uses.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ToggleButton btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8;
        View btnView;

        public ViewHolder(View view){
            super(view);
            btnView = view;
            btn1 = view.findViewById(R.id.btn1);
            btn2 = view.findViewById(R.id.btn2);
            btn3 = view.findViewById(R.id.btn3);
            btn4 = view.findViewById(R.id.btn4);
            btn5 = view.findViewById(R.id.btn5);
            btn6 = view.findViewById(R.id.btn6);
        }
    }

    /**
     * Keeps references to the lists as passed in, so later changes to btnList or keyList appear on
     * the next bind.
     */
    public LiftButtonAdapter(List btnList, String throughDoor, String chosenBtn, List keyList){
        this.btnList = btnList;
        this.throughDoor = throughDoor;
        this.chosenBtn = chosenBtn;
        this.keyList = keyList;
    }

    public interface SubClickListener{
        void onFloorChecked(List floor, List floorName, int floorId, ToggleButton btn, ToggleButton[] arr);
    }

    public void setSubClickListener(SubClickListener listener){
        this.subClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lift_button, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getAdapterPosition();
            }
        });
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        JSONObject floorObject = btnList.get(position);
        // The index of a slot in this array is the i used below for the JSON key and for the id.
        final ToggleButton[] btnArr = {holder.btn1, holder.btn2, holder.btn3, holder.btn4, holder.btn5, holder.btn6};
        // A recycled holder keeps the slots of the row it showed before: each bind starts with all
        // six shown and enabled, then hides and disables its own.
        for (ToggleButton btn : btnArr) {
            btn.setVisibility(Button.VISIBLE);
            btn.setEnabled(true);
        }

        //非贯通门,按钮id为位置
        if(throughDoor.equals("非贯通门")){
            // Full row: all six slots get label and id, and ids run on across rows, e.g. row 2,
            // slot 3 gives 2*6+3+1 = 16.
            if(6 - floorObject.size() == 0){
                for(int i = 0; i < 6; i++){
                    btnArr[i].setText(floorObject.getString(""+i));
                    btnArr[i].setTextOff(floorObject.getString(""+i));
                    btnArr[i].setTextOn(floorObject.getString(""+i));
                    btnArr[i].setId(position * 6 + i + 1);
                }
            }else if(6 - floorObject.size() != 0){
                // Short row: only the first size slots are filled, and once the last one is done
                // the rest are hidden; e.g. size 4 hides slots 4 and 5.
                for(int i = 0; i < floorObject.size(); i++){
                    btnArr[i].setId(position * 6 + i + 1);
                    btnArr[i].setText(floorObject.getString(""+i));
                    btnArr[i].setTextOff(floorObject.getString(""+i));
                    btnArr[i].setTextOn(floorObject.getString(""+i));

                    if(i == floorObject.size() - 1){
                        for(int j = floorObject.size(); j < 6; j++){
                            Log.i("隐藏 ", "" + btnArr[floorObject.size()]);
                            btnArr[j].setVisibility(Button.GONE);
                        }
                    }
                }
            }
        }

        //贯通门,按钮id为位置(数量长度)加(楼层号)组合
        if(throughDoor.equals("贯通门")){

                // afterSeparation tells whether this row lies after the separation row; rows after it
                // take the "66" branch, whichever row was bound before.
                afterSeparation = false;
                // Any earlier row whose "separation" is "yes" places this row after the
                // separation.
                for (int r = 0; r < position; r++) {
                    if ("yes".equals(btnList.get(r).getString("separation"))) {
                        afterSeparation = true;
                    }
                }
                if (!afterSeparation){
                    /*下楼梯id前区分*/
                    if (6 - floorObject.size() == 0) {
                        for (int i = 0; i < 6; i++) {
                            btnArr[i].setText(floorObject.getString("" + i));
                            btnArr[i].setTextOff(floorObject.getString("" + i));
                            btnArr[i].setTextOn(floorObject.getString("" + i));
                            // "65" is appended as digits, not added: row 1, slot 0 gives 1*6+0+1 =
                            // 7, then "765", parsed to 765.
                            btnArr[i].setId(Integer.parseInt((position * 6 + i + 1) + "65"));
                        }
                    } else if (6 - floorObject.size() != 0) {
                        for (int i = 0; i < floorObject.size(); i++) {
                            btnArr[i].setId(Integer.parseInt((position * 6 + i + 1) + "65"));
                            btnArr[i].setText(floorObject.getString("" + i));
                            btnArr[i].setTextOff(floorObject.getString("" + i));
                            btnArr[i].setTextOn(floorObject.getString("" + i));

                            if (i == floorObject.size() - 1) {
                                for (int j = floorObject.size(); j < 6; j++) {
                                    Log.i("隐藏 ", "" + btnArr[floorObject.size()]);
                                    btnArr[j].setVisibility(Button.GONE);
                                }
                            }
                        }
                    }
                }

            // A separation row shows no buttons.
            if(btnList.get(position).getString("separation") != null && btnList.get(position).getString("separation").equals("yes")){
                for(int i = 0; i < 6; i++){
                    btnArr[i].setVisibility(Button.GONE);
                }
                // Setting the flag here also sends the separation row itself through the 66 branch
                // below, which sets texts and ids but never makes its slots visible again.
                afterSeparation = true;
            }

            //新的上楼id后区分拼接
            if(afterSeparation){

                if (6 - floorObject.size() == 0) {
                    for (int i = 0; i < 6; i++) {
                        btnArr[i].setText(floorObject.getString("" + i));
                        btnArr[i].setTextOff(floorObject.getString("" + i));
                        btnArr[i].setTextOn(floorObject.getString("" + i));
                        // Numbering restarts from half the row count (integer division): with 10
                        // rows, row 6 slot 0 gives (6-5-1)*6+0+1 = 1, then "166", parsed to 166.
                        btnArr[i].setId(Integer.parseInt(((position - btnList.size() / 2 - 1) * 6 + i + 1) + "66"));
                    }
                } else if (6 - floorObject.size() != 0) {
                    for (int i = 0; i < floorObject.size(); i++) {
                        btnArr[i].setId(Integer.parseInt(((position - btnList.size() / 2 - 1) * 6 + i + 1) + "66"));
                        btnArr[i].setText(floorObject.getString("" + i));
                        btnArr[i].setTextOff(floorObject.getString("" + i));
                        btnArr[i].setTextOn(floorObject.getString("" + i));
                        if (i == floorObject.size() - 1) {
                            for (int j = floorObject.size(); j < 6; j++) {
                                Log.i("隐藏 ", "" + btnArr[floorObject.size()]);
                                btnArr[j].setVisibility(Button.GONE);
                            }
                        }
                    }
                }
            }
        }

        //禁用被禁用的按钮
        for(int j = 0; j < 6; j++){
            // A recycled holder keeps the look of the row it showed before: a slot shows checked
            // only when its floor is among the selected ones.
            boolean checked = floor.contains(throughDoor.equals("贯通门") ? String.valueOf(btnArr[j].getTextOn()) : btnArr[j].getId() + "");
            btnArr[j].setChecked(checked);
            btnArr[j].setBackgroundResource(checked ? R.drawable.floor_item_checked : R.drawable.floor_item_unchecked);
            btnArr[j].setTextColor(ContextCompat.getColor(btnArr[j].getContext(), R.color.text_primary));
            // Stops at the first LiftKey whose floorText equals the slot's label and disables the
            // slot; if none matches, the slot stays enabled from the reset at the start of the
            // bind.
            for(int k = 0; k < keyList.size(); k++){
                LiftKey liftKey = keyList.get(k);
                if(btnArr[j].getText().toString().equals(liftKey.getFloorText())){
                    btnArr[j].setEnabled(false);
                    break;
                }else {
                    continue;
                }
            }
            // Copied into a final local so the listener refers to this slot of this holder's
            // array.
            final int btnSequence = j;
            btnArr[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ToggleButton flips its checked state before the click listener runs, so
                    // isChecked here is already the new state.
                    if(btnArr[btnSequence].isChecked()){
                        if(throughDoor.equals("贯通门")){
                            String floorStrOn = (String) btnArr[btnSequence].getTextOn();
                            Log.i("贯通门，此按钮的id: ", floorStrOn);
                            floor.add(floorStrOn);
                            floorName.add(btnArr[btnSequence].getText().toString());
                        }else if(throughDoor.equals("非贯通门")){
                            floor.add(btnArr[btnSequence].getId() + "");
                            floorName.add(btnArr[btnSequence].getText().toString());
                        }
                        btnArr[btnSequence].setBackgroundResource(R.drawable.floor_item_checked);
                        // floorId and the callback get the slot's view id, which follows the same
                        // position-based scheme in both door modes.
                        floorId = btnArr[btnSequence].getId();
                        subClickListener.onFloorChecked(floor, floorName, floorId, btnArr[btnSequence], btnArr);
                    }else if(!btnArr[btnSequence].isChecked()){
                        if(throughDoor.equals("贯通门")){
                            String floorStrOff = (String) btnArr[btnSequence].getTextOff();
                            Log.i("贯通门，此按钮的id: ", floorStrOff);
                            floor.remove(floorStrOff);
                            floorName.remove(btnArr[btnSequence].getText().toString());
                        }else if(throughDoor.equals("非贯通门")){
                            floor.remove(btnArr[btnSequence].getId() + "");
                            floorName.remove(btnArr[btnSequence].getText().toString());
                        }
                        // Unchecking clears floorId and does not call subClickListener; only the
                        // lists and the background change.
                        floorId = -1;
                        btnArr[btnSequence].setBackgroundResource(R.drawable.floor_item_unchecked);
                        Log.i("btn", String.valueOf(btnArr[btnSequence]) + "cancel");
                    }
                }
            });
        }

        // Display mode: every slot's selection listener is replaced, so clicks no longer change
        // floor or floorName or reach subClickListener.
        if(chosenBtn != null){
            String textOn;
            for(int i = 0; i < btnArr.length; i++){
                final int btnPosition = i;
                btnArr[i].setClickable(false);
                btnArr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click here sets the slot non-clickable and restores the unchecked
                        // background with black text.
                        btnArr[btnPosition].setClickable(false);
                        btnArr[btnPosition].setBackgroundResource(R.drawable.floor_item_unchecked);
                        btnArr[btnPosition].setTextColor(Color.parseColor("#000000"));
                    }
                });
                // The match uses the same key as floor: on-text for 贯通门, the id string for 非贯通门.
                textOn = "" + btnArr[i].getTextOn();
                if(throughDoor.equals("非贯通门")){
                    String floorIdStr = "" + btnArr[i].getId();
                    if(chosenBtn.equals(floorIdStr)){
                        // The matching slot gets index_stat_bg_2 with white text and is made
                        // non-clickable after its listener was attached.
                        btnArr[i].setClickable(false);
                        btnArr[i].setBackgroundResource(R.drawable.index_stat_bg_2);
                        btnArr[i].setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }else if(throughDoor.equals("贯通门")){
                    if(chosenBtn.equals(textOn)){
                        btnArr[i].setClickable(false);
                        btnArr[i].setBackgroundResource(R.drawable.index_stat_bg_2);
                        btnArr[i].setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return btnList == null ? 0 : btnList.size();
    }

}
