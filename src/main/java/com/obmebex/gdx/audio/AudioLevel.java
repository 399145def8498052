/*
 * Derives loudness from PCM audio: peakVolume scales the largest 16-bit sample to a rough
 * percentage, and rmsOfShorts normalises shorts to floats before rms measures their spread about
 * the mean.
 */
package com.obmebex.gdx.audio;

public class AudioLevel {
    static final int SHORT_RANGE = 32768;

    public static int peakVolume(short pcm[]) {
        short peak = -32768;
        for (int j = 0; j < pcm.length; j++) {
            peak = (short) Math.max(peak, pcm[j]);
        }
        // Truncating division: peak 16384 gives 1638400/32769 = 49, while an empty array leaves
        // peak at -32768 and gives -99.
        return (100 * peak) / (SHORT_RANGE + 1);
    }

    public float rmsOfShorts(short pcm[]) {
        float[] floats = new float[pcm.length];

        for (int i = 0; i < pcm.length; i++) {
            floats[i] = (((float) pcm[i]) / ((float) SHORT_RANGE));
        }

        return rms(floats);
    }

    public float rms(float[] pcms) {
        float sum = 0f;

        if (pcms.length == 0) // division by zero prevention
            return sum;

        int i = 0;

        float average = 0f;

        // get average
        while (i < pcms.length) {
            sum += pcms[i++];
        }

        // Because the mean is subtracted, input that is all 0.5 yields 0.
        average = sum / pcms.length;

        // sum of the squared difference between pcms and average
        int j = 0;

        float mean_square = 0;

        while (j < pcms.length) {
            mean_square = (float) (mean_square + Math.pow(pcms[j++] - average, 2));
        }

        mean_square /= pcms.length;

        return (float) Math.sqrt(mean_square);
    }
}
