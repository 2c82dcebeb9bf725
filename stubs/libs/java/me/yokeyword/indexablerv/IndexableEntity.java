// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv), written from this app's calls.
package me.yokeyword.indexablerv;

/**
 * An item of an IndexableLayout: getFieldIndexBy() is the text it is indexed by (e.g. a name);
 * the layout hands back that text's pinyin through setFieldPinyinIndexBy.
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldPinyinIndexBy(String pinyin);
}
