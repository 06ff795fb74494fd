package com.solvefen.adpps.unity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void weightedSampleGivesKIndexesAndNeverAZeroWeight() {
        for (int run = 0; run < 50; run++) {
            int[] picked = WeightedIndexPicker.weightedSample(Arrays.asList(3, 0, 5, 2), 4);
            assertEquals(4, picked.length);
            for (int index : picked) {
                assertTrue(index >= 0 && index < 4);
                assertTrue(index != 1);
            }
        }
    }

    @Test
    public void weightedSampleWithMoreThanTheWeightsRepeatsIndexes() {
        int[] picked = WeightedIndexPicker.weightedSample(Arrays.asList(1, 1), 3);
        assertEquals(3, picked.length);
    }

    @Test
    public void md5MatchesOnlyTheFilesDigest() throws Exception {
        File file = folder.newFile("update.bin");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        assertTrue(Md5Verifier.verify("5D41402ABC4B2A76B9719D911017C592", file));
        assertFalse(Md5Verifier.verify("00000000000000000000000000000000", file));
        assertFalse(Md5Verifier.verify("", file));
        assertFalse(Md5Verifier.verify("5d41402abc4b2a76b9719d911017c592", new File(folder.getRoot(), "missing")));
    }
}
