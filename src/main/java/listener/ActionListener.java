package listener;

/**
 * Steps of the size finder (WhatsMySizeActivity), reported by its page fragments.
 */
public interface ActionListener {

    /** Clears every answer and goes back to the first page. */
    void onReset();

    /** Accepts the recommended size and closes the finder. */
    void onConfirm();

    /** Opens the page that edits the saved answers. */
    void onEdit();

    /** Jumps to the page at position. */
    void onJump(int position);

    /** Validates the answer of page index and moves on. */
    void onNext(int index);
}
