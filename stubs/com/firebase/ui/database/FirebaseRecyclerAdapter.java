/*
 * Stand-in for FirebaseUI's FirebaseRecyclerAdapter (old populateViewHolder API): listens to a
 * DatabaseReference of the in-memory database, keeps its children as the adapter's rows, refreshes
 * with notifyDataSetChanged() on every change, inflates modelLayout for each row, creates holders
 * through the holder class's (View) constructor, and converts each child to modelClass for binding.
 * cleanup() stops listening.
 */
package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private final List<DataSnapshot> children = new ArrayList<>();
    private final DatabaseReference ref;
    private final ValueEventListener listener;

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, DatabaseReference ref) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        this.ref = ref;
        // Here each change rebuilds every row from one value snapshot, whereas the library follows
        // children one by one with child events and notifies per item.
        listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                children.clear();
                for (DataSnapshot c : snapshot.getChildren()) children.add(c);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    public void cleanup() {
        ref.removeEventListener(listener);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't create " + viewHolderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        populateViewHolder(holder, children.get(position).getValue(modelClass), position);
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);
}
