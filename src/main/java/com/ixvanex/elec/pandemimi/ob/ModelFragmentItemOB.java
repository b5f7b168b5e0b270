/*
 * Represents one brand entry in a letter-grouped list, with id, name, picture, index letter and
 * group key, and also serves as the Comparator that orders such entries by letter. getData builds
 * sample rows grouped A to Z, and compare sorts by letter with "#" kept last.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ModelFragmentItemOB implements Comparator<ModelFragmentItemOB> {
    //键
    public int groupId;
    //标签
    public String groupTitle;
    //品牌编号
    public String brand_id;
    //名字
    public String brand_name;
    //图
    public String pic;
    public String letter;

    public ModelFragmentItemOB() {

    }

    public ModelFragmentItemOB(String pic, String brand_name) {
        this.pic = pic;
        this.brand_name = brand_name;
    }

    public ModelFragmentItemOB(String letter,String pic, String brand_name, String brand_id) {
        this.letter = letter;
        this.pic = pic;
        this.brand_name = brand_name;
        this.brand_id = brand_id;
    }

    /**
     * Starts the loop at index 1, skipping the first array entry, so groups are A to Z with
     * groupId 1 to 26 and five items each, 130 in all; e.g. i=2, j=3 gives pic "B" and brand_name
     * "B(3)". letter is not set here.
     */
    public static List<ModelFragmentItemOB> getData() {
        String[] data = {"↑", "A", "B", "C", "D", "E", "F", "G", "H",
                "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                "U", "V", "W", "X", "Y", "Z",};
        List<ModelFragmentItemOB> list = new ArrayList();
        for (int i = 1; i < data.length; i++) {
            for (int j = 0; j < 5; j++) {
                ModelFragmentItemOB m = new ModelFragmentItemOB(data[i], data[i] + "(" + j + ")");
                m.groupId = i;
                m.groupTitle = data[i];
                list.add(m);
            }
        }
        return list;
    }

    @Override
    public int compare(ModelFragmentItemOB o1, ModelFragmentItemOB o2) {
			if(o2.letter.equals("#")){
				return o1.letter.equals("#") ? 0 : -1;
			}else if(o1.letter.equals("#")){
				return 1;
			}else{
				return o1.letter.compareTo(o2.letter);
		}
    }

    @Override
    public String toString() {
        return "ModelFragmentItemOB{" +
                "groupId=" + groupId +
                ", groupTitle='" + groupTitle + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", pic='" + pic + '\'' +
                ", letter='" + letter + '\'' +
                '}';
    }
}
