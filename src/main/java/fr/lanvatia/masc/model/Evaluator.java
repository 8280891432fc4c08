package fr.lanvatia.masc.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The evaluation of the model: the value of a criteria for an option, as the set of scale values
 * it may take (empty when it is not evaluated).
 */
public final class Evaluator {

    private Evaluator() {
    }

    /** The values of the criteria for the option, in scale order; empty when not evaluated. */
    public static List<OptionValue> evaluate(Criteria criteria, Option option) {
        List<OptionValue> values = new ArrayList<OptionValue>();
        for (int index : indexes(criteria, option)) {
            values.add(criteria.getScale().get(index));
        }
        return values;
    }

    /** The names of the values, joined by "/"; empty when there is none. */
    public static String names(Collection<? extends OptionValue> values) {
        StringBuilder text = new StringBuilder();
        for (OptionValue value : values) {
            text.append(text.length() > 0 ? "/" : "").append(value.getName());
        }
        return text.toString();
    }

    /** The scale indexes of the criteria's value for the option. */
    public static SortedSet<Integer> indexes(Criteria criteria, Option option) {
        int size = criteria.getScale().size();
        if (criteria instanceof EditableCriteria) {
            EditableCriteria editable = (EditableCriteria) criteria;
            if (editable.getReference() != null) {
                return indexes(editable.getReference(), option);
            }
            Double input = option.getInput(criteria);
            if (input != null && !editable.getThresholds().isEmpty()) {
                SortedSet<Integer> result = new TreeSet<Integer>();
                result.add(Math.min(thresholdClass(editable.getThresholds(), input), size - 1));
                return result;
            }
            return parseValue(option.getValue(criteria), size);
        }
        ComputableCriteria computable = (ComputableCriteria) criteria;
        if (computable.getLinkedCriteria() != null) {
            return indexes(computable.getLinkedCriteria(), option);
        }
        return aggregate(computable, option);
    }

    /**
     * The class of a numeric input: with ascending thresholds, 0 below the first, k from the k-th
     * on; descending thresholds mirror that. An input equal to a threshold takes the higher class.
     */
    public static int thresholdClass(List<Double> thresholds, double input) {
        boolean descending = thresholds.size() > 1 && thresholds.get(0) > thresholds.get(1);
        int index = 0;
        for (double threshold : thresholds) {
            if (descending ? input <= threshold : input >= threshold) {
                index++;
            }
        }
        return index;
    }

    /** The union of the function's ranges over every combination of the children's values. */
    protected static SortedSet<Integer> aggregate(ComputableCriteria criteria, Option option) {
        List<Criteria> children = criteria.getChildren();
        List<List<Integer>> childValues = new ArrayList<List<Integer>>();
        for (Criteria child : children) {
            SortedSet<Integer> values = indexes(child, option);
            if (values.isEmpty()) {
                return new TreeSet<Integer>();
            }
            childValues.add(new ArrayList<Integer>(values));
        }
        SortedSet<Integer> result = new TreeSet<Integer>();
        int[] low = criteria.getFunctionLow();
        int[] high = criteria.getFunctionHigh();
        int[] position = new int[children.size()];
        while (true) {
            int rule = 0;
            for (int i = 0; i < children.size(); i++) {
                rule = rule * children.get(i).getScale().size() + childValues.get(i).get(position[i]);
            }
            if (rule < low.length) {
                int to = rule < high.length ? high[rule] : low[rule];
                for (int index = low[rule]; index <= to && index < criteria.getScale().size(); index++) {
                    result.add(index);
                }
            }
            // next combination, the last child varying fastest
            int i = children.size() - 1;
            while (i >= 0 && ++position[i] == childValues.get(i).size()) {
                position[i--] = 0;
            }
            if (i < 0) {
                return result;
            }
        }
    }

    /**
     * The indexes an option value names: an index, a set {@code 0;2}, a range {@code 0:2},
     * {@code *} (every value) or empty (none).
     */
    public static SortedSet<Integer> parseValue(String value, int scaleSize) {
        SortedSet<Integer> result = new TreeSet<Integer>();
        String text = value == null ? "" : value.trim();
        if (text.equals("*")) {
            for (int i = 0; i < scaleSize; i++) {
                result.add(i);
            }
        } else if (!text.isEmpty()) {
            for (String part : text.split(";")) {
                String[] range = part.split(":");
                int from = Integer.parseInt(range[0].trim());
                int to = Integer.parseInt(range[range.length - 1].trim());
                for (int i = from; i <= to && i < scaleSize; i++) {
                    result.add(i);
                }
            }
        }
        return result;
    }

    /** The option value naming these indexes, as {@link #parseValue} reads it. */
    public static String formatValue(Collection<Integer> indexes) {
        StringBuilder text = new StringBuilder();
        for (int index : indexes) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(index);
        }
        return text.toString();
    }
}
