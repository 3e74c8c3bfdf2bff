/*
 * Adapter that shows the activity's files array as rows of icon and name, reading the array on
 * each call so it follows whatever the activity currently holds. Rows are reused through a
 * FileItemViewHolder stored in each view's tag. Directories get a folder icon. Files get a generic
 * icon, unless their extension is in supportedExtensions, in which case a drawable named after the
 * extension is used.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.R;

import java.io.File;

final class FileChooserAdapter extends BaseAdapter {
LayoutInflater inflater;
final FileChooserActivity activity;

public FileChooserAdapter(FileChooserActivity fileChooserActivity ,Context context) {
	this.activity=fileChooserActivity;
	inflater = LayoutInflater.from(context);
}

@Override
public final int getCount() {
	return this.activity.files.length;
}

@Override
public final Object getItem(int position) {
	return this.activity.files[position];
}

@Override
public final long getItemId(int position) {
	return position;
}

@Override
public final View getView(int position, View convertView, ViewGroup parent) {
	FileItemViewHolder holder;

	// A new row is inflated and its two child views are cached once; recycled rows fetch them back
	// from the tag instead of searching again.
	if (convertView == null) {
		convertView = inflater.inflate(R.layout.item, null);
		holder = new FileItemViewHolder(this.activity);
		holder.iconView = (ImageView) convertView.findViewById(R.id.image_type);
		holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
		convertView.setTag(holder);
	}
	else {
		holder = (FileItemViewHolder) convertView.getTag();
	}

	File file = this.activity.files[position];

	if (file.isDirectory()) {
		holder.iconView.setImageResource(R.drawable.folder);
	}
	else {
		holder.iconView.setImageResource(R.drawable.file);

		String name = file.getName();
		int dotPos = name.lastIndexOf(".");
		if (dotPos != -1) {
			// The extension is the text after the last dot, lowercased: Report.PDF gives pdf and
			// archive.tar.gz gives gz, while a name with no dot keeps the generic icon.
			String extension = name.substring(dotPos + 1).toLowerCase();

			// known extensions have a drawable of the same name
			for (int i = 0; i < this.activity.supportedExtensions.length; i++) {
				if (extension.equals(this.activity.supportedExtensions[i])) {
					try {
						// The drawable is found by name at run time, so a supported extension
						// needs a drawable resource with that exact lowercase name.
						int id = this.activity.getResources().getIdentifier(
								extension, "drawable", this.activity.getPackageName());
						holder.iconView.setImageResource(id);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	holder.nameView.setText(file.getName());

	return convertView;
}
}
