/*
 * Holds one file or folder entry and orders entries for a listing: folders always sort before
 * files, and within each group the order follows bit flags in the shared companion field sorting.
 */
package app.files

import app.files.common.helpers.AlphanumComparator

open class FileDirItem(private val path: String, private val name: String, private var isDirectory: Boolean, private var children: Int, private var size: Long, private var modified: Long) : Comparable<FileDirItem> {

    /**
     * Folders return their whole name; files return the text after the last dot, or an empty
     * string when there is none, e.g. a.tar.gz gives gz.
     */
    fun getExtension() = if (isDirectory) name else name.substringAfterLast('.', "")

    fun getName() = name

    override fun compareTo(other: FileDirItem): Int {
        return when {
            isDirectory && !other.isDirectory -> -1
            !isDirectory && other.isDirectory -> 1
            else -> {
                // sorting flags: 1 name, 0x8000 numeric name order, 4 size, 2 date modified, 0x400 descending
                val res = when {
                    // The first set bit wins in the order name, size, date; with none set, entries
                    // compare by lowercased extension.
                    sorting and 1 != 0 -> if (sorting and 0x8000 != 0) AlphanumComparator().compare(name.toLowerCase(), other.name.toLowerCase()) else name.toLowerCase().compareTo(other.name.toLowerCase())
                    sorting and 4 != 0 -> when {
                        size == other.size -> 0
                        size > other.size -> 1
                        else -> -1
                    }
                    sorting and 2 != 0 -> when {
                        modified == other.modified -> 0
                        modified > other.modified -> 1
                        else -> -1
                    }
                    else -> getExtension().toLowerCase().compareTo(other.getExtension().toLowerCase())
                }

                // Only the in-group result is negated, so folders stay ahead of files when
                // descending; with sorting 0x401, a against b gives 1.
                if (sorting and 0x400 != 0) {
                    res * -1
                } else {
                    res
                }
            }
        }
    }

    companion object {

        /**
         * Read by every comparison of every instance, so set it before sorting.
         */
        var sorting: Int = 0

    }

	override fun toString(): String {
		return "FileDirItem(path=$path, name=$name, isDirectory=$isDirectory, children=$children, size=$size, modified=$modified)"
	}


}
