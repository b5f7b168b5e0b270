/*
 * Builds every combination of values across several category levels, joining one value per level
 * with commas. A caller fixes the number of levels in the constructor, fills each level's list
 * with setData by zero-based index, then calls getCategoryString to get the cartesian product in
 * level order. Only level counts 2, 3 and 4 produce output, each drawing on that many leading
 * lists. With any other count, or when any list in use is empty, the result is an empty list.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.ArrayList;
import java.util.List;

public class ChangeCategoryMethod {
    /**
     * Fixed at construction; it decides how many of the level lists getCategoryString combines.
     */
    private final int num;//级别数

    /**
     * Each level starts as an empty list, so a level never passed to setData gives zero
     * combinations instead of failing on size().
     */
    private List<String> oneList = new ArrayList<>();
    private List<String> twoList = new ArrayList<>();
    private List<String> threeList = new ArrayList<>();
    private List<String> fourList = new ArrayList<>();
    private List<String> fiveList = new ArrayList<>();
    private List<String> sixList = new ArrayList<>();
    private List<String> sevenList = new ArrayList<>();
    private List<String> eightList = new ArrayList<>();
    private List<String> nineList = new ArrayList<>();
    private List<String> tenList = new ArrayList<>();

    public ChangeCategoryMethod(int num) {
        this.num = num;
    }

    /**
     * Stores the caller's list by reference for index 0 to 9, so later changes to that list show
     * up in the next getCategoryString call; any other index matches no case and is ignored.
     */
    public void setData(int index, List<String> data){
        switch (index){
            case 0:
                oneList = data;
                break;
            case 1:
                twoList = data;
                break;
            case 2:
                threeList = data;
                break;
            case 3:
                fourList = data;
                break;
            case 4:
                fiveList = data;
                break;
            case 5:
                sixList = data;
                break;
            case 6:
                sevenList = data;
                break;
            case 7:
                eightList = data;
                break;
            case 8:
                nineList = data;
                break;
            case 9:
                tenList = data;
                break;
        }

    }

    // 按级别数把各级列表组合成以逗号分隔的字符串
    public List<String> getCategoryString() {
        // A new list is built on every call; nothing is cached between calls.
        List<String> list = new ArrayList<>();
        if (num == 2) {
            // Level one is the outer loop and level two the inner one, so ["red","blue"] with
            // ["S","M"] gives red,S then red,M then blue,S then blue,M.
            for (int i = 0; i < oneList.size(); i++) {
                String one = oneList.get(i);
                for (int j = 0; j < twoList.size(); j++) {
                    String two = twoList.get(j);
                    // A new StringBuffer holds each joined combination before it is added;
                    // duplicate values in a level produce duplicate strings.
                    StringBuffer temp = new StringBuffer();
                    temp.append(one + "," + two);
                    list.add(temp.toString());
                }
            }
        } else if (num == 3) {
            // Nests one loop deeper; the result size is the product of the three list sizes, e.g.
            // 2 x 2 x 3 = 12 strings, with the last level varying fastest.
            for (int i = 0; i < oneList.size(); i++) {
                String one = oneList.get(i);
                for (int j = 0; j < twoList.size(); j++) {
                    String two = twoList.get(j);
                    for (int k = 0; k < threeList.size(); k++) {
                        String three = threeList.get(k);
                        StringBuffer temp = new StringBuffer();
                        temp.append(one + "," + two + "," + three);
                        list.add(temp.toString());
                    }
                }
            }
        } else if (num == 4) {
            // Four levels are joined as given, so a value that itself contains a comma makes the
            // joined string ambiguous to split back.
            for (int i = 0; i < oneList.size(); i++) {
                String one = oneList.get(i);
                for (int j = 0; j < twoList.size(); j++) {
                    String two = twoList.get(j);
                    for (int k = 0; k < threeList.size(); k++) {
                        String three = threeList.get(k);
                        for (int m = 0; m < fourList.size(); m++) {
                            String four = fourList.get(m);
                            StringBuffer temp = new StringBuffer();
                            temp.append(one + "," + two + "," + three + "," + four);
                            list.add(temp.toString());
                        }
                    }
                }
            }
        }
        // Empty when num is not 2, 3 or 4.
        return list;
    }

}
