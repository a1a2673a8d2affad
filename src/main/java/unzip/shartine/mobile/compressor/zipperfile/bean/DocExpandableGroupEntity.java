/*
 * Plain mutable holder for one group of an expandable file list. Every field has a getter and a
 * setter, and nothing keeps the fields consistent with one another.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

import java.util.ArrayList;

/** A date group of files in the expandable lists: header text, its files, expand/select state. */
public class DocExpandableGroupEntity {
    private String header;
    private boolean isExpand;
    private ArrayList<DocFileInfo> children;
    /**
     * isSelect and count are not set by the constructor, so a new group starts unselected with
     * count 0. count is stored apart from children and is not derived from its size.
     */
    private boolean isSelect;
    private int count;

    public DocExpandableGroupEntity(String header, boolean isExpand, ArrayList<DocFileInfo> children) {
        this.header = header;
        this.isExpand = isExpand;
        // The list is kept by reference, not copied, so later changes to the caller's list show
        // through getChildren.
        this.children = children;
    }

    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public boolean isExpand() { return isExpand; }
    public void setExpand(boolean expand) { isExpand = expand; }
    public ArrayList<DocFileInfo> getChildren() { return children; }
    public void setChildren(ArrayList<DocFileInfo> children) { this.children = children; }
    public boolean isSelect() { return isSelect; }
    public void setSelect(boolean select) { isSelect = select; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
