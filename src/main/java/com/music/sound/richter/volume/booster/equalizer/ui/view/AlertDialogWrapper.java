/*
 * AlertDialogBuilder collects the texts, colors and two listeners. build creates the platform
 * dialog at once from the message and button texts. show displays it and only then rewires its
 * buttons with the colors and listeners. Because of this, text changed on the builder after build
 * has no effect, but colors and listeners changed before show still apply.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * A plain Android AlertDialog with a message and a positive and a negative button. A button tap
 * goes to its listener only; the listener dismisses the dialog when it wants it gone.
 */
public class AlertDialogWrapper {

    /** Called when the positive or negative button is tapped. */
    public interface SingleListener {
        void onClick(AlertDialogWrapper dialog, DialogAction action);
    }

    private final AlertDialogBuilder builder;
    private final AlertDialog dialog;

    AlertDialogWrapper(AlertDialogBuilder builder) {
        this.builder = builder;
        // The null button listeners are placeholders, replaced in bind once the buttons exist.
        this.dialog = new AlertDialog.Builder(builder.context)
                .setMessage(builder.content)
                .setPositiveButton(builder.positiveText, null)
                .setNegativeButton(builder.negativeText, null)
                .create();
    }

    public void show() {
        // AlertDialog creates its buttons only when shown, so getButton must run after show.
        dialog.show();
        bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.positiveColor, builder.onPositive, DialogAction.POSITIVE);
        bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.negativeColor, builder.onNegative, DialogAction.NEGATIVE);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void bind(Button button, Integer color, final SingleListener listener, final DialogAction action) {
        // The colors are Integer so that an unset color leaves the theme's text color in place.
        if (color != null) {
            button.setTextColor(color);
        }
        // Replaces AlertDialog's own handler, which would dismiss on every tap.
        button.setOnClickListener(v -> {
            if (listener != null) {
                // The wrapper itself is passed so the listener can call dismiss when it wants the
                // dialog gone.
                listener.onClick(this, action);
            }
        });
    }

    public static class AlertDialogBuilder {
        final Context context;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        Integer positiveColor;
        Integer negativeColor;
        SingleListener onPositive;
        SingleListener onNegative;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder content(int resId) {
            // getText keeps any styling spans in the string resource.
            this.content = context.getText(resId);
            return this;
        }

        public AlertDialogBuilder positiveText(int resId) {
            this.positiveText = context.getText(resId);
            return this;
        }

        public AlertDialogBuilder negativeText(int resId) {
            this.negativeText = context.getText(resId);
            return this;
        }

        public AlertDialogBuilder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public AlertDialogBuilder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public AlertDialogBuilder onPositive(SingleListener listener) {
            this.onPositive = listener;
            return this;
        }

        public AlertDialogBuilder onNegative(SingleListener listener) {
            this.onNegative = listener;
            return this;
        }

        public AlertDialogWrapper build() {
            return new AlertDialogWrapper(this);
        }
    }
}
