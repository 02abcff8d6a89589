/*
 * Static helpers that tie one view property to a LiveData for as long as a LifecycleOwner is
 * active. Each helper registers one of the package's observers on the data. bindEditText also adds
 * a text watcher, so edits flow back into the MutableLiveData. NoOpTextWatcher gives subclasses
 * empty TextWatcher callbacks.
 */
package de.talnolor.utils.livedata;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.ui.view.ErasableEditText;

public class LiveDataBindings {

    public static void bindInvisible(LifecycleOwner owner, View view, LiveData<Boolean> data) {
        data.observe(owner, new InvisibleObserver(view));
    }

    public static void bindGone(LifecycleOwner owner, View view, LiveData<Boolean> data) {
        data.observe(owner, new GoneObserver(view));
    }

    /**
     * Any CharSequence subtype can be bound, because TextObserver accepts CharSequence.
     */
    public static <T extends CharSequence> void bindText(LifecycleOwner owner, TextView textView, LiveData<T> data) {
        data.observe(owner, new TextObserver(textView));
    }

    /**
     * The observer resolves the resource through the TextView's context, so code that emits
     * ResourceText needs no Context.
     */
    public static void bindResourceText(LifecycleOwner owner, TextView textView, LiveData<ResourceText> data) {
        data.observe(owner, new ResourceTextObserver(textView));
    }

    /**
     * Two-way binding: the observer writes the data into the field, and the watcher writes typed
     * text back. Each side skips equal values, so a single change does not bounce back and forth
     * between them.
     */
    public static void bindEditText(LifecycleOwner owner, ErasableEditText editText, MutableLiveData<String> textData) {
        textData.observe(owner, new EditTextObserver(editText));
        // Only the observer is bound to the owner's lifecycle. The watcher is registered directly
        // on the view.
        editText.addTextWatcher(new EditTextSyncWatcher(textData));
    }

    public static void bindEnabled(LifecycleOwner owner, View view, LiveData<Boolean> data) {
        data.observe(owner, new EnabledObserver(view));
    }

    public static void bindDrawable(LifecycleOwner owner, ImageView imageView, LiveData<Drawable> data) { data.observe(owner, new DrawableObserver(imageView));}

    public static void bindContentDescription(LifecycleOwner owner, View view, LiveData<String> data) {
        data.observe(owner, new ContentDescriptionObserver(view));
    }

    /**
     * Subclasses override only the callbacks they need, as EditTextSyncWatcher does with
     * onTextChanged.
     */
    static class NoOpTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Do nothing
        }
    }
}
