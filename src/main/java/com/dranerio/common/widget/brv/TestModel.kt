package com.dranerio.common.widget.brv

import com.drake.brv.item.ItemPosition

data class TestModel(
    val rows: List<Row>?,  // 岗位列表
    val total: Int?     // 总记录数
) : ItemPosition {
    /**
     * Declared outside the constructor, so it takes no part in equals, hashCode, toString or copy.
     */
    override var itemPosition: Int = 0

    data class Row(
        val createBy: String?,    // 创建者
        val createTime: String?,  // 创建时间
        val flag: Boolean?,       // 标记
        val params: Params?,      // 参数
        val postCode: String?,    // 岗位编码
        val postId: Int?,         // 岗位ID
        val postName: String?,    // 岗位名称
        val postSort: String?,    // 岗位排序
        val remark: String?,      // 备注
        val searchValue: Any?,    // 搜索值
        val status: String?,      // 状态
        val updateBy: String?,    // 更新者
        val updateTime: String?   // 更新时间
    ) {
        class Params
    }
}
