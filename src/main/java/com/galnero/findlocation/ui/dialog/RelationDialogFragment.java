/*
 * Shows a list of relation names passed in through the fragment's arguments and reports which one
 * is picked. The names travel in the argument Bundle so that they survive re-creation. The host
 * activity becomes the listener on attach and is dropped on detach.
 */
package com.galnero.findlocation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.galnero.findlocation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the relations to pick from. A pick is handed to the host activity's Listener and closes
 * the dialog.
 */
public class RelationDialogFragment extends DialogFragment {
    private static final String ARG_RELATIONS = "relations";

    private ArrayList<String> mRelations;
    private Listener mListener;

    public RelationDialogFragment() {
    }

    public static RelationDialogFragment newInstance(List<String> relations) {
        RelationDialogFragment fragment = new RelationDialogFragment();
        Bundle args = new Bundle();
        // The caller may pass a fixed-size Arrays.asList list, so copy it.
        args.putStringArrayList(ARG_RELATIONS, new ArrayList<>(relations));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            // A host that does not implement Listener is allowed, and picks then only close the
            // dialog.
            mListener = (Listener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
        // Requires the arguments from newInstance; without them getArguments() is null.
        mRelations = getArguments().getStringArrayList(ARG_RELATIONS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_relation, container, false);
        ListView listView = (ListView) view.findViewById(R.id.relation_list);
        // Each name fills the relation_name view of one item_relation row.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_relation, R.id.relation_name, mRelations));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mListener != null) {
                    // The list position is also the index into mRelations, e.g. position 2 sends
                    // the third name.
                    mListener.onItemClicked(position, mRelations.get(position));
                }
                // Closes after every pick, with or without a listener.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    public interface Listener {
        void onItemClicked(int which, String relation);
    }
}
