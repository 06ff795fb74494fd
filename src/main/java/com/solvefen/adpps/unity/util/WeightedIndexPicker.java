package com.solvefen.adpps.unity.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeightedIndexPicker {

    public static int[] weightedSample(List<Integer> weights, int k) {
        int[] result = new int[k];
        int total = 0;
        for ( Integer weight : weights) {
            total += weight;
        }
        Integer[] randoms = shuffledNumbers(k, total);
        int target = randoms[0];
        int acum = 0, count = 0, idx = 0;
        while (count < result.length) {
            acum += weights.get(idx);
            if (target > acum) {
                idx++;
                continue;
            }
            result[count] = idx;
            count++;
            if ( count < result.length ) target = randoms[count];
            acum = 0;
            idx = 0;
        }
        return result;
    }

    private static Integer[] shuffledNumbers(int k, int range) {
        int countLoop = 0;
        int currentCount = 1;
        List<Integer> numbers = new ArrayList<>(k);
        while (countLoop < k && currentCount <= range) {
            countLoop++;
            numbers.add(currentCount);
            currentCount++;
            if (currentCount > range && countLoop != k) {
                currentCount = 1;
            }
        }
        Collections.shuffle(numbers);
        return numbers.toArray(new Integer[k]);
    }
}
