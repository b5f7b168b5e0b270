// Stand-in for the MagicIndicator library's IPagerTitleView: a tab title told of selection and scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** fraction runs from 0 to 1 while this title becomes (enter) or stops being (leave) the current one. */
    void onEnter(int index, int totalCount, float fraction);

    void onLeave(int index, int totalCount, float fraction);
}
