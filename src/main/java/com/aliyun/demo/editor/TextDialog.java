/*
 * Edits a paster's caption in a dialog. The edit field starts from the paster's controller, and
 * each change is copied into the paster's content view as a live preview. A TabGroup of four tabs
 * drives a ViewPager through TextTabListener, which reads this class's package-private fields
 * directly. The font list holds the downloader's type-1 records behind a leading null entry that
 * stands for the default font. applyText writes the text back and finishEdit writes the style
 * back. onDismiss always calls restore on the paster.
 */
package com.aliyun.demo.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.demo.widget.AutoResizingTextView;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.quview.tab.TabGroup;
import com.aliyun.struct.form.FontForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit dialog for caption text: the tabs are keyboard, font (downloaded fonts), text color, stroke color;
 * the paster shows the text as it is typed; on confirm the text and style are written to the paster
 */
public class TextDialog extends DialogFragment {
    /**
     * Must be assigned before the dialog is shown, because onCreateView reads paster.controller at
     * once with no null check.
     */
    PasterUIController paster;
    AutoResizingTextView editText;
    TextWatcher textWatcher;
    ListView fontList;
    View tabContent;
    TabGroup tabGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_text_dialog, container, false);
        final Context context = view.getContext();
        editText = (AutoResizingTextView) view.findViewById(R.id.text_edit);
        // The field is seeded from the controller, so reopening the dialog shows the caption's
        // current text, color, stroke and font.
        editText.setText(paster.controller.getText());
        editText.setCurrentColor(paster.controller.getTextColor());
        editText.setTextStrokeColor(paster.controller.getTextStrokeColor());
        editText.setFontPath(paster.controller.getFont());
        // The watcher only updates the paster's view. The controller's text changes only when
        // applyText is called.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Assumes paster.contentView is a TextView; any other view type fails this cast on the
            // first keystroke.
            @Override
            public void afterTextChanged(Editable s) {
                ((TextView) paster.contentView).setText(s);
            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setOnTouchListener(new TouchDismissListener(this));
        view.findViewById(R.id.text_confirm).setOnClickListener(new ConfirmClickListener(this));
        view.findViewById(R.id.text_cancel).setOnClickListener(new DismissClickListener(this));

        // Built in code and kept in a field because TextTabListener reads its checked position and
        // adapter when the font tab opens.
        fontList = new ListView(context);
        fontList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        fontList.setAdapter(new FontAdapter(context, downloadedFonts()));
        fontList.setOnItemClickListener(new FontItemClickListener(this));
        PagerTabAdapter pages = new PagerTabAdapter();
        // Page order must match the tab ids below: 0 keyboard (an empty view, since the panel is
        // hidden on that tab), 1 fonts, 2 fill color, 3 stroke color.
        pages.addPage(new PagerTabAdapter.PagerPage(context, "") {
            @Override
            protected View createView(Context context) {
                return new View(context);
            }

            @Override
            protected void show() {
            }
        });
        pages.addPage(new PagerTabAdapter.PagerPage(context, "") {
            @Override
            protected View createView(Context context) {
                return fontList;
            }

            @Override
            protected void show() {
            }
        });
        pages.addPage(new ColorChooser(context, "", new FillColorListener(this)));
        pages.addPage(new ColorChooser(context, "", new StrokeColorListener(this)));
        ViewPager pager = (ViewPager) view.findViewById(R.id.text_tab_content);
        pager.setAdapter(pages);
        // The listener toggles this field to show or hide the whole pager panel.
        tabContent = pager;

        tabGroup = new TabGroup();
        // The array order sets each tab's index, and TextTabListener and the pager both depend on
        // that index.
        for (int id : new int[]{R.id.text_tab_keyboard, R.id.text_tab_font, R.id.text_tab_color, R.id.text_tab_stroke}) {
            tabGroup.addView(view.findViewById(id));
        }
        TextTabListener tabListener = new TextTabListener(this);
        tabListener.setViewPager(pager);
        tabGroup.setOnTabChangedListener(tabListener);
        // Starts on index 0, the typing tab.
        tabGroup.setCheckedIndex(0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width: once shown, the edit text takes its room for text from the parent layout
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted instead of run directly, so it runs on a later pass of the UI thread's queue,
        // after the view is attached.
        editText.post(new ShowKeyboardRunnable(this));
    }

    /**
     * Downloaded fonts; the first item, null, is the default font
     */
    private List<FontForm> downloadedFonts() {
        List<FontForm> fonts = new ArrayList<>();
        // The null comes first, so the default font is at position 0, which is where
        // FontAdapter.getPosition(null) finds it.
        fonts.add(null);
        for (DownloadInfo info : DownloaderManager.getInstance().getDbController().getResourceByType(1)) {
            FontForm font = new FontForm();
            font.setId(info.getId());
            font.setName(info.getName());
            // The URL field holds the local path of the downloaded file, taken from the download
            // record.
            font.setUrl(info.getPath());
            fonts.add(font);
        }
        return fonts;
    }

    void applyText(Editable text) {
        paster.controller.setText(text.toString());
    }

    /**
     * Copies only the style out of the edit field. The text goes back through applyText.
     */
    void finishEdit() {
        paster.controller.setTextColor(editText.getCurrentColor());
        paster.controller.setTextStrokeColor(editText.getTextStrokeColor());
        paster.controller.setFont(editText.getFontPath());
    }

    /**
     * On cancel the paster goes back to its original content
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, after the base class has handled it, whatever closed the
        // dialog.
        super.onDismiss(dialog);
        paster.restore();
    }

    void requestEditFocus() {
        editText.requestFocus();
    }

    /**
     * Both keyboard helpers call getActivity(), so they only work while the fragment is attached.
     */
    void openSoftInput() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Needs editText's window token. Flag 0 means no extra hide conditions.
     */
    void hideSoftInput() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Font list; a null item shows as the default font
     */
    static class FontAdapter extends ArrayAdapter<FontForm> {
        FontAdapter(Context context, List<FontForm> fonts) {
            super(context, android.R.layout.simple_list_item_single_choice, fonts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast relies on android.R.layout.simple_list_item_single_choice having a
            // CheckedTextView as its root. Recycled rows are reused as they are.
            TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
            FontForm font = getItem(position);
            // A null entry shows the localized default-font label instead of a name.
            view.setText(font == null ? getContext().getString(R.string.editor_default_font) : font.getName());
            return view;
        }
    }
}
