package cn.alvovia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileChooserItemClickListener implements AdapterView.OnItemClickListener {
    final FileChooserActivity activity;

    FileChooserItemClickListener(FileChooserActivity filechooseractivity) {
        activity = filechooseractivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // i indexes the files array, which must match the adapter's order.
        File file = this.activity.files[i];
        if (file.isDirectory()) {
            // A directory opens in place and remembers the clicked position. A file returns its
            // path with RESULT_OK and closes the chooser.
            this.activity.scrollPosition = i;
            this.activity.listDirectory(file);
        } else {
            Intent intent = new Intent();
            intent.putExtra("file_chooser", file.getPath());
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
