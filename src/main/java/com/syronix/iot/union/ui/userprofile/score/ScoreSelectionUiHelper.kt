/*
 * Renders the score-selection rows into a LinearLayout and turns the chosen ranges into a
 * ScoreConfigSubmit. renderScoreRows adds one row of score-system chips first, then one row of
 * range chips for each subject of the selected system. Every chip gets the same width, derived
 * from maxOptionCount and calcChipWidth. Clicks only call the caller's callbacks, so the caller
 * keeps the selected code and the subjectId → rangeCode map, and must call renderScoreRows again
 * to show a new selection. buildSubmit reads that same state to produce the submit object.
 */
package com.syronix.iot.union.ui.userprofile.score

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import com.syronix.iot.union.mid.app_api.bean.ScoreConfigSubmit
import com.syronix.iot.union.mid.app_api.bean.ScoreRangeConfig
import com.syronix.iot.union.mid.app_api.bean.ScoreSubjectConfig
import com.syronix.iot.union.mid.app_api.bean.ScoreSystemConfig
import com.syronix.iot.union.mid.app_api.bean.SubjectScoreSubmit
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 成绩选择相关的 UI 渲染与数据构建工具。
 *
 * 负责：
 * - 成绩体系行 + 科目分档行的渲染（含选中态、自适应宽度）
 * - 选中分档 → [ScoreConfigSubmit] 的一致化转换
 *
 * 样式参数通过 [ScoreRowStyle] 注入。
 */
internal object ScoreSelectionUiHelper {

    /**
     * 单个 chip 选项的定义。
     * @param text     展示文本
     * @param selected 是否选中
     * @param onClick  点击回调
     */
    internal data class ScoreChipOption(
        val text: String,
        val selected: Boolean,
        val onClick: () -> Unit
    )

    /**
     * 样式注入参数，用于控制成绩行的排版。
     */
    internal data class ScoreRowStyle(
        val nonChipSpacingDp: Float,
        val labelStartMarginDp: Float = 0f,
        val labelBottomMarginDp: Float = 12f,
        val rowBottomMarginDp: Float = 12f,
        val labelAndOptionsSameLine: Boolean = false,
        val chipContainerStartPaddingDp: Float = 20f
    )

    /** 根据屏宽、选项个数和间距计算每个 chip 的等宽宽度。 */
    fun calcChipWidth(context: Context, optionCount: Int, nonChipSpacingDp: Float): Int {
        /**
         * Integer division floors the result. For example, with a 1080px screen, nonChipSpacingDp
         * converting to 120px and 4 options with 12dp converting to 36px, the three gaps take
         * 108px, so each chip is (1080 - 120 - 108) / 4 = 213px. The callers shown pass
         * optionCount from maxOptionCount, so it is always 3 or 4.
         */
        val screenWidth = context.resources.displayMetrics.widthPixels
        val chipGapDp = 12
        val chipGapPx = DensityUtils.dp2px(context, chipGapDp.toFloat()) * (optionCount - 1)
        return (screenWidth - DensityUtils.dp2px(context, nonChipSpacingDp) - chipGapPx) / optionCount
    }

    /**
     * 在 [container] 中按 [scoreSystems] 重新渲染成绩行。
     */
    fun renderScoreRows(
        fragment: Fragment,
        container: LinearLayout,
        scoreSystems: List<ScoreSystemConfig>,
        selectedScoreSystemCode: Int?,
        selectedSubjectRangeMap: Map<Int, String>,
        style: ScoreRowStyle,
        onScoreSystemSelected: (Int) -> Unit,
        onSubjectRangeSelected: (Int, String) -> Unit
    ) {
        // Views are cleared before the empty check, so an empty list leaves the container with no
        // rows.
        container.removeAllViews()
        if (scoreSystems.isEmpty()) return

        // A single width is computed for the system row and every subject row, so chip columns
        // line up across rows.
        val optionCount = maxOptionCount(scoreSystems)
        val chipWidth = calcChipWidth(fragment.requireContext(), optionCount, style.nonChipSpacingDp)

        // Systems with a null code get no chip. Clicking a chip passes the code out and changes
        // nothing locally.
        val systemOptions = scoreSystems.mapNotNull { system ->
            val scoreSystemCode = system.scoreSystemCode ?: return@mapNotNull null
            ScoreChipOption(
                text = system.scoreSystemName.orEmpty(),
                selected = selectedScoreSystemCode == scoreSystemCode,
                onClick = { onScoreSystemSelected(scoreSystemCode) }
            )
        }
        addScoreRow(
            fragment = fragment,
            container = container,
            label = fragment.getString(R.string.app_user_profile_score_system_label),
            options = systemOptions,
            chipWidth = chipWidth,
            optionCount = optionCount,
            style = style
        )

        // Subject rows appear only when the code matches a system. Otherwise only the system row
        // is shown.
        val selectedSystem = findScoreSystem(scoreSystems, selectedScoreSystemCode)
        selectedSystem?.subjects.orEmpty().forEach { subject ->
            val subjectId = subject.subjectId ?: return@forEach
            // Ranges without a rangeCode are skipped. A chip is selected when the map entry for
            // this subjectId equals its rangeCode.
            val scoreRangeOptions = subject.scoreRanges.orEmpty().mapNotNull { range ->
                val rangeCode = range.rangeCode ?: return@mapNotNull null
                ScoreChipOption(
                    text = range.displayText.orEmpty(),
                    selected = selectedSubjectRangeMap[subjectId] == rangeCode,
                    onClick = { onSubjectRangeSelected(subjectId, rangeCode) }
                )
            }
            addScoreRow(
                fragment = fragment,
                container = container,
                label = subject.subjectName.orEmpty(),
                options = scoreRangeOptions,
                chipWidth = chipWidth,
                optionCount = optionCount,
                style = style
            )
        }
    }

    /**
     * 根据已选的成绩体系 code 查找对应的 [ScoreSystemConfig]。
     */
    fun findScoreSystem(
        scoreSystems: List<ScoreSystemConfig>,
        selectedScoreSystemCode: Int?
    ): ScoreSystemConfig? {
        // A null selected code matches the first system whose own code is also null.
        return scoreSystems.firstOrNull { it.scoreSystemCode == selectedScoreSystemCode }
    }

    /**
     * 解析当前应选中的 scoreSystemCode：
     * - 若已显式选中则直接返回；
     * - 否则优先返回 code=100，没有则返回列表第一个。
     */
    fun resolveScoreSystemCode(
        scoreSystems: List<ScoreSystemConfig>,
        selectedScoreSystemCode: Int?
    ): Int? {
        // An explicit code is returned even if it is not in the list. With no selection, codes
        // [200, 100] give 100, codes [200, 300] give 200, and an empty list gives null.
        return selectedScoreSystemCode
            ?: scoreSystems.firstOrNull { it.scoreSystemCode == 100 }?.scoreSystemCode
            ?: scoreSystems.firstOrNull()?.scoreSystemCode
    }

    /**
     * 取成绩体系个数与所有科目 range 数量中的最大值（限制到 [3, 4]），以便统一所有 chip 宽度。
     */
    fun maxOptionCount(scoreSystems: List<ScoreSystemConfig>): Int {
        // The count list always holds at least scoreSystems.size, so maxOrNull never falls back to
        // 3 here. For example, 2 systems with subjects of 5 and 3 ranges give [2, 5, 3], whose max
        // is 5, clamped to 4. An empty list gives [0], clamped to 3.
        val counts = mutableListOf<Int>()
        counts += scoreSystems.size
        scoreSystems.forEach { system ->
            system.subjects.orEmpty().forEach { subject ->
                counts += subject.scoreRanges.orEmpty().size
            }
        }
        return (counts.maxOrNull() ?: 3).coerceIn(3, 4)
    }

    /** 创建一行成绩内容（label + 最多 4 个 chip），动态填充可选项。 */
    private fun addScoreRow(
        fragment: Fragment,
        container: LinearLayout,
        label: String,
        options: List<ScoreChipOption>,
        chipWidth: Int,
        optionCount: Int,
        style: ScoreRowStyle
    ) {
        // A row with no options is skipped entirely, label included.
        if (options.isEmpty()) return

        // The row is inflated without attaching, then given MATCH_PARENT params and added to the
        // container at the end of this method.
        val rowView = LayoutInflater.from(fragment.requireContext())
            .inflate(R.layout.item_score_choice_row, container, false)
        rowView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = DensityUtils.dp2px(fragment.requireContext(), style.rowBottomMarginDp)
        }
        // The cast requires the root of item_score_choice_row to be a LinearLayout.
        val rowLayout = rowView as LinearLayout
        val labelView = rowView.findViewById<TextView>(R.id.tv_score_row_label)
        val optionContainer = rowView.findViewById<LinearLayout>(R.id.ll_score_option_container)
        val optionViews = listOf(
            rowView.findViewById<RoundTextView>(R.id.rtv_score_option_1),
            rowView.findViewById<RoundTextView>(R.id.rtv_score_option_2),
            rowView.findViewById<RoundTextView>(R.id.rtv_score_option_3),
            rowView.findViewById<RoundTextView>(R.id.rtv_score_option_4)
        )

        labelView.text = label
        (labelView.layoutParams as LinearLayout.LayoutParams).apply {
            marginStart = DensityUtils.dp2px(fragment.requireContext(), style.labelStartMarginDp)
            bottomMargin = DensityUtils.dp2px(fragment.requireContext(), style.labelBottomMarginDp)
        }

        if (style.labelAndOptionsSameLine) {
            rowLayout.orientation = LinearLayout.HORIZONTAL
            labelView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = DensityUtils.dp2px(fragment.requireContext(), style.labelStartMarginDp)
                marginEnd = DensityUtils.dp2px(fragment.requireContext(), 10f)
                gravity = Gravity.CENTER_VERTICAL
            }
            // A zero width with weight 1 makes the chip area fill whatever width the label leaves.
            optionContainer.layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
            optionContainer.setPadding(0, 0, 0, 0)
        } else {
            rowLayout.orientation = LinearLayout.VERTICAL
            // In the vertical layout the chips are indented by chipContainerStartPaddingDp below
            // the label.
            optionContainer.setPadding(
                DensityUtils.dp2px(fragment.requireContext(), style.chipContainerStartPaddingDp),
                0,
                0,
                0
            )
        }

        // The warning fires only above 4 options, but the row shows at most optionCount clamped to
        // 3 or 4. For example, with optionCount 3, a 4-option row drops its fourth option without
        // a warning.
        val rawMaxOptions = options.size
        if (rawMaxOptions > 4) {
            Logger2.warn(
                "ScoreSelectionUiHelper",
                "score row options exceed 4, truncate: label=$label size=$rawMaxOptions"
            )
        }
        val maxOptions = optionCount.coerceIn(3, 4)
        val visibleOptions = options.take(maxOptions)

        // Slots beyond maxOptions are GONE and take no space. Slots within maxOptions that have no
        // option stay INVISIBLE, so they keep their width and alignment. For example, with
        // optionCount 4 and 3 options, slot 4 is invisible.
        optionViews.forEachIndexed { index, textView ->
            val option = visibleOptions.getOrNull(index)
            if (index >= maxOptions) {
                textView.visibility = View.GONE
                return@forEachIndexed
            }
            (textView.layoutParams as LinearLayout.LayoutParams).apply {
                width = chipWidth
                height = DensityUtils.dp2px(fragment.requireContext(), 38f)
            }
            // Reassigning the mutated params goes through setLayoutParams, which requests a new
            // layout.
            textView.layoutParams = textView.layoutParams
            if (option == null) {
                textView.visibility = View.INVISIBLE
                textView.text = ""
                // Blank placeholder slots get no text and do nothing when tapped.
                textView.setOnClickListener(null)
            } else {
                textView.visibility = View.VISIBLE
                textView.gravity = Gravity.CENTER
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView.setRadius(20f)
                textView.text = option.text
                // Selected chips use the orange text and light-orange background; unselected chips
                // use dark text on grey.
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        if (option.selected) R.color.tab_color_FF5E10 else R.color.text_color_141414
                    )
                )
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        textView.context,
                        if (option.selected) R.color.background_color_fff2ed else R.color.border_color_F5F6F7
                    )
                )
                // The chip's look does not change on click until the caller renders the rows
                // again.
                textView.setOnClickListener { option.onClick() }
            }
        }

        // Rows are appended in call order, so the system row is always first.
        container.addView(rowView)
    }

    /**
     * 将当前用户选中的科目→分档映射组装为 [ScoreConfigSubmit]。
     * 若用户尚未选全某科目的分档或成绩体系无效，返回 null。
     *
     * @param scoreSystems  成绩体系列表
     * @param selectedScoreSystemCode 当前选中的成绩体系 code
     * @param selectedSubjectRangeMap subjectId → rangeCode
     */
    fun buildSubmit(
        scoreSystems: List<ScoreSystemConfig>,
        selectedScoreSystemCode: Int?,
        selectedSubjectRangeMap: Map<Int, String>
    ): ScoreConfigSubmit? {
        // A null or unmatched code returns null. A system with no subjects also returns null,
        // because there is nothing to submit.
        val scoreSystem =
            findScoreSystem(scoreSystems, selectedScoreSystemCode) ?: return null
        val subjects = scoreSystem.subjects.orEmpty()
        if (subjects.isEmpty()) return null

        // Subjects with a null subjectId or no entry in the map are dropped here. Map entries for
        // subjects outside this system are ignored.
        val subjectScores = subjects.mapNotNull { subjectConfig ->
            val subjectId = subjectConfig.subjectId ?: return@mapNotNull null
            val rangeCode = selectedSubjectRangeMap[subjectId] ?: return@mapNotNull null
            SubjectScoreSubmit(subjectId, rangeCode)
        }
        // Any dropped subject makes the sizes differ. For example, 3 subjects with only 2 chosen
        // ranges give 2 ≠ 3, so the method returns null until every subject has a range.
        if (subjectScores.size != subjects.size) return null

        // The code is taken from the matched system, so it equals selectedScoreSystemCode.
        return ScoreConfigSubmit(
            scoreSystem.scoreSystemCode,
            subjectScores
        )
    }
}
