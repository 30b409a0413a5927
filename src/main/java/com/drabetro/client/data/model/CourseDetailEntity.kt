/*
 * Holds one course's details parsed from a fastjson JSONObject, so they can be passed around as a
 * Serializable and dumped to logs. The companion factory maps snake_case JSON keys onto the
 * camelCase properties. It hands each section and the style to their own factories. toString4Log
 * then renders the result with one property per line.
 */
package com.drabetro.client.data.model

import com.alibaba.fastjson.JSONObject
import java.io.Serializable

/**
 * Every property defaults to null, but the factory always fills the Int and Boolean ones, so a
 * null there means the instance was not built from JSON.
 */
data class CourseDetailEntity(
    var alias: String? = null,
    var alreadyParticipated: Boolean? = null,
    var brief: String? = null,
    var classTotal: Int? = null,
    var contentType: String? = null,
    var courseTimeType: Int? = null,
    var endTime: Int? = null,
    var endTimeStr: String? = null,
    var id: Int? = null,
    var learnedClassCount: Int? = null,
    var postId: String? = null,
    var sections: ArrayList<CourseSection>? = null,
    var startTime: Int? = null,
    var startTimeStr: String? = null,
    var status: Int? = null,
    var studentNumber: Int? = null,
    var studyPercent: Int? = null,
    var style: Style? = null,
    var styleStr: String? = null,
    var userRangeType: Int? = null
) : Serializable {

    companion object {
        fun createCourseDetailEntityFromJson(jsonObject: JSONObject): CourseDetailEntity {

            return CourseDetailEntity().apply {

                // getString leaves text fields null when a key is absent. getIntValue and
                // getBooleanValue turn a missing or null key into 0 or false, so a response
                // without end_time yields endTime 0, not null.
                alias = jsonObject.getString("alias")
                alreadyParticipated = jsonObject.getBooleanValue("already_participated")
                brief = jsonObject.getString("brief")
                classTotal = jsonObject.getIntValue("class_total")
                contentType = jsonObject.getString("content_type")
                courseTimeType = jsonObject.getIntValue("course_time_type")
                endTime = jsonObject.getIntValue("end_time")
                endTimeStr = jsonObject.getString("end_time_str")
                id = jsonObject.getIntValue("id")
                learnedClassCount = jsonObject.getIntValue("learned_class_count")
                postId = jsonObject.getString("post_id")
                // sections is never null after parsing: with no sections key the loop is skipped
                // and an empty list is stored. Items keep the order of the JSON array.
                sections = mutableListOf<CourseSection>().let { list ->
                    val array: com.alibaba.fastjson.JSONArray? = jsonObject.getJSONArray("sections")
                    array?.let {
                        for (i in 0 until array.size) {
                            list.add(CourseSection.createCourseSectionFromJson(array.getJSONObject(i)))
                        }
                    }
                    // Copied into an ArrayList because the property is typed ArrayList rather than
                    // MutableList.
                    ArrayList(list)
                }
                startTime = jsonObject.getIntValue("start_time")
                startTimeStr = jsonObject.getString("start_time_str")
                status = jsonObject.getIntValue("status")
                studentNumber = jsonObject.getIntValue("student_number")
                studyPercent = jsonObject.getIntValue("study_percent")
                // getJSONObject returns null when the style key is absent, and that value is
                // passed to Style's factory as is.
                style = Style.createStyleFromJson(jsonObject.getJSONObject("style"))
                styleStr = jsonObject.getString("style_str")
                userRangeType = jsonObject.getIntValue("user_range_type")
            }
        }
    }

    /**
     * Each section is printed with its own toString4Log inside brackets, while style uses its
     * plain toString. A null section list prints as null.
     */
    fun toString4Log(): String = "\nCourseDetailEntity {" + "\n  alias: " + alias +
    "\n  alreadyParticipated: " + alreadyParticipated +
    "\n  brief: " + brief +
    "\n  classTotal: " + classTotal +
    "\n  contentType: " + contentType +
    "\n  courseTimeType: " + courseTimeType +
    "\n  endTime: " + endTime +
    "\n  endTimeStr: " + endTimeStr +
    "\n  id: " + id +
    "\n  learnedClassCount: " + learnedClassCount +
    "\n  postId: " + postId +
    "\n  sections: " + sections?.joinToString(", ", "[", "]") { it.toString4Log() } +
    "\n  startTime: " + startTime +
    "\n  startTimeStr: " + startTimeStr +
    "\n  status: " + status +
    "\n  studentNumber: " + studentNumber +
    "\n  studyPercent: " + studyPercent +
    "\n  style: " + style +
    "\n  styleStr: " + styleStr +
    "\n  userRangeType: " + userRangeType +
    "\n}"

}
