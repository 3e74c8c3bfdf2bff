/*
 * Orders File objects by their bare name with String.compareTo, which is case-sensitive: uppercase
 * letters sort first, so Zeta comes before alpha.
 */
package cn.alvovia.activity;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator 
{
	final FileChooserActivity activity;
	FileNameComparator(FileChooserActivity fileChooserActivity) {
		activity=fileChooserActivity;
	}
	

@Override
public final int compare(Object object1, Object object2) {
	// Both arguments must be File instances; anything else fails the cast.
	File file1 = (File) object1;
	File file2 = (File) object2;

	String fileName1 = file1.getName();
	String fileName2 = file2.getName();

	return fileName1.compareTo(fileName2);
}
}
