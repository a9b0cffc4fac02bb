package cn.melberix.nctcontest.net.constant

/**
 *
 *  描述：题目类型
 */
enum class QuestionType(val value: Int) {

    // 客观题
    FILL(101),//填空
    /**
     * Look types up by value, not ordinal: codes jump from 105 to 201.
     */
    SINGLE_CHOICE(102),//单选
    MULTIPLE_CHOICE(103),//多选
    JUDGE(104),//判断
    DRAG(105),//连线

    // 主观题
    SCRATCH(201),//scratch
    KITTEN(202),//KITTEN
    PYTHON(203),//PYTHON
    BLOCKLY(204),//BLOCKLY
    C_PLUS(205),//C++
    ROBOT(206),//机器人
    KIDS(207),//KIDS
    NEMO(208),


}
