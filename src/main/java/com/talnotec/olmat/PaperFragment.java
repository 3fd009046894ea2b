/*
 * Inflates the button sheet and forwards each of its three buttons to the activity holding it,
 * through BottomSheetListener. The listener is taken in onAttach, which runs before onCreateView
 * sets the click handlers.
 */
package com.talnotec.olmat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The button sheet of a viewer: the Paper and Answers toggle buttons and the MCQ button, each
 * handed on to the viewer that holds the sheet.
 */
public class PaperFragment extends Fragment {

    /**
     * Implemented by the viewer activities.
     */
    public interface BottomSheetListener {
        void openPaperFragment();

        void openAnswerFragment();

        void openMcqAnswer();
    }

    private BottomSheetListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // BottomSheetListener, so only an implementing activity can hold this fragment.
        listener = (BottomSheetListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paper, container, false);
        // Each click calls the listener kept from onAttach, and each button maps to one of the
        // three callbacks.
        view.findViewById(R.id.paperBtn).setOnClickListener(v -> listener.openPaperFragment());
        view.findViewById(R.id.answerBtn).setOnClickListener(v -> listener.openAnswerFragment());
        view.findViewById(R.id.mcqBtn).setOnClickListener(v -> listener.openMcqAnswer());
        return view;
    }
}
