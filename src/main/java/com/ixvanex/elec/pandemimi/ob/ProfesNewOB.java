/*
 * One industry-news headline row: recommend state, title, id, thumbnail, time text and comment
 * count, set by constructor or field by field.
 */
package com.ixvanex.elec.pandemimi.ob;

/*
* 化妆品：行业信息界面
*
* */
public class ProfesNewOB {
	public int is_recommend;//推荐状态:0-置顶;1-不置顶
	public String title;//头条标题
	public int id;//id
	public String photo;//缩略图
	public String create_time;//时间
	public int comment;// 评论数

	/**
	 * Arguments follow declaration order.
	 */
	public ProfesNewOB(int is_recommend, String title, int id, String photo, String create_time, int comment) {
		this.is_recommend = is_recommend;
		this.title = title;
		this.id = id;
		this.photo = photo;
		this.create_time = create_time;
		this.comment = comment;
	}

    public ProfesNewOB() {
    }
}
